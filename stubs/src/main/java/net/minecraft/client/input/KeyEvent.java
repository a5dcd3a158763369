// Plain stand-in of Minecraft's KeyEvent.
package net.minecraft.client.input;

public record KeyEvent(int key) {}
