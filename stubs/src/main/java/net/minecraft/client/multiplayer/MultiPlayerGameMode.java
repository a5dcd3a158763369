// Plain stand-in of Minecraft's MultiPlayerGameMode: prints the clicks it sends.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.ContainerInput;

public class MultiPlayerGameMode {
    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, LocalPlayer player) { System.out.println("click " + containerId + " " + slotId + " " + button + " " + input); }
}
