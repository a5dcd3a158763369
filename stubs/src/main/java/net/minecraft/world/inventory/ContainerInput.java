// Plain stand-in of Minecraft's ContainerInput.
package net.minecraft.world.inventory;

public enum ContainerInput { QUICK_MOVE }
