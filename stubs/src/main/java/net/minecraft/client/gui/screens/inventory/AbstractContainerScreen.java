// Plain stand-in of Minecraft's AbstractContainerScreen: draws each slot's item; handles no key.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.world.inventory.*;

public class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected T menu;
    protected int leftPos = 100, topPos = 50;
    public AbstractContainerScreen(T menu) { this.menu = menu; }
    public T getMenu() { return menu; }
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) { for (Slot slot : menu.slots) extractSlot(graphics, slot, leftPos + slot.x, topPos + slot.y); }
    public void extractSlot(GuiGraphicsExtractor graphics, Slot slot, int x, int y) { if (!slot.getItem().isEmpty()) graphics.item(slot.getItem(), x, y); }
    /**
     * Handles no key; Minecraft's container screen also acts on the inventory key, Escape and slot
     * hotkeys, returning true.
     */
    public boolean keyPressed(KeyEvent event) { return false; }
}
