// Plain stand-in of Minecraft's client.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public static Minecraft getInstance() { return INSTANCE; }
    /**
     * A tick here only runs the END_CLIENT_TICK listeners in registration order; nothing else in
     * the game advances.
     */
    public void tick() { ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.accept(this)); }
}
