// Plain stand-in of Minecraft's ItemStack.
package net.minecraft.world.item;

public record ItemStack(Item item, int count) {
    /**
     * Empty only by count; Minecraft's ItemStack is also empty when its item is air.
     */
    public boolean isEmpty() { return count <= 0; }
    public Item getItem() { return item; }
    public ItemStack copy() { return new ItemStack(item, count); }
    public String toString() { return count + " " + item.id(); }
}
