// Plain stand-in of Minecraft's GuiGraphicsExtractor: prints what it draws.
package net.minecraft.client.gui;

import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public void item(ItemStack stack, int x, int y) { System.out.println("item " + stack + " at " + x + "," + y); }
    public void fill(int x1, int y1, int x2, int y2, int color) { System.out.printf("fill %d,%d to %d,%d with %08X%n", x1, y1, x2, y2, color); }
}
