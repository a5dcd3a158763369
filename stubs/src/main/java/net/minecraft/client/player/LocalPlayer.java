// Plain stand-in of Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.world.Container;

public class LocalPlayer {
    private final Container inventory = new Container();
    public Container getInventory() { return inventory; }
}
