/*
 * Hooks the container screen to draw and trigger the flow. After the screen's contents are drawn,
 * it paints every in-flight item from the shared animation list at an eased position. Before each
 * slot is drawn, it tints player slots whose item type also appears in a non-player slot, the same
 * test triggerFlow uses to pick stacks. A press of the flow key hands this screen and its offsets
 * to triggerFlow.
 */
package com.gardavia.flowmod.client.mixin;

import com.gardavia.flowmod.client.FlowMenuClient;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {

    /**
     * Shadowed screen fields: the open menu and the top-left pixel offset of the screen panel.
     */
    @Shadow protected AbstractContainerMenu menu;
    @Shadow protected int leftPos;
    @Shadow protected int topPos;

    @Inject(method = "extractContents", at = @At("TAIL"))
    private void onExtractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (FlowMenuClient.flyingItems.isEmpty()) return;

        long currentTime = System.currentTimeMillis();

        for (FlowMenuClient.FlyingItem flying : FlowMenuClient.flyingItems) {
            // Elapsed fraction clamped to 0..1, for example 200 ms into a 400 ms flight gives 0.5.
            float progress = (float)(currentTime - flying.startTime) / flying.durationMs;
            if (progress < 0) progress = 0;
            if (progress > 1) progress = 1;

            // Cubic ease-out
            float ease = 1f - (float)Math.pow(1f - progress, 3);

            // At progress 0.5 the ease is 1 - 0.5^3 = 0.875, so the item has covered 87.5% of its
            // path; the position is truncated to whole pixels when drawn.
            double curX = flying.startX + (flying.targetX - flying.startX) * ease;
            double curY = flying.startY + (flying.targetY - flying.startY) * ease;

            guiGraphics.item(flying.stack, (int)curX, (int)curY);
        }
    }

    @Inject(method = "extractSlot", at = @At("HEAD"))
    private void onExtractSlot(GuiGraphicsExtractor guiGraphics, Slot slot, int renderX, int renderY, CallbackInfo ci) {
        // Skips the tint when the menu or the player is missing.
        if (menu == null || Minecraft.getInstance().player == null) return;

        if (slot.container == Minecraft.getInstance().player.getInventory() && !slot.getItem().isEmpty()) {
            // The set is rebuilt for each player slot on every frame, so the tint follows the
            // container's contents as they change.
            Set<Item> containerItems = new HashSet<>();

            for (Slot s : menu.slots) {
                if (s.container != Minecraft.getInstance().player.getInventory() && !s.getItem().isEmpty()) {
                    containerItems.add(s.getItem().getItem());
                }
            }

            if (containerItems.contains(slot.getItem().getItem())) {
                // Fills the 16 by 16 slot area; since this runs at the method's head, the fill is
                // drawn before the slot's own item.
                guiGraphics.fill(renderX, renderY, renderX + 16, renderY + 16, 0x40FFD700);
            }
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void onKeyPressed(KeyEvent keyEvent, CallbackInfoReturnable<Boolean> cir) {
        if (FlowMenuClient.flowKey.matches(keyEvent)) {
            System.out.println("[FlowMenu] Hotkey pressed!");

            FlowMenuClient.triggerFlow((AbstractContainerScreen<?>) (Object) this, leftPos, topPos);
            // Setting the return value cancels the original method and reports the key as handled,
            // so the screen does not act on the press as well.
            cir.setReturnValue(true);
        }
    }
}
