/*
 * Client side of the flow feature. A key press on a container screen finds player-inventory stacks
 * whose item type already sits in a non-player slot of the menu. For each one it starts a short
 * flying-item animation and queues a quick-move click for that slot. The end-of-tick handler then
 * drops finished animations and sends the queued clicks one at a time, pausing two ticks between
 * them. The static animation list is shared with the screen mixin, which draws it, while the click
 * queue and its delay counter are used only in this class.
 */
package com.gardavia.flowmod.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FlowMenuClient implements ClientModInitializer {

    /**
     * Registered in onInitializeClient and read by the screen mixin's key handler, so it stays
     * null until the client initializer has run.
     */
    public static KeyMapping flowKey;

    /**
     * Animations in progress, in screen pixels; filled by triggerFlow, pruned on each tick below
     * and drawn by the screen mixin every frame.
     */
    public static final List<FlyingItem> flyingItems = new ArrayList<>();

    // Quick-move clicks waiting to be sent, one at a time across client ticks
    private static final Queue<SlotClickTask> clickQueue = new LinkedList<>();
    /**
     * Ticks still to wait before the next queued click may be sent; zero lets the next tick send
     * one.
     */
    private static int clickDelay = 0;

    @Override
    public void onInitializeClient() {
        // Defaults to the R key under the inventory category of the key bindings.
        flowKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.flowmod.flow_items",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_R,
                KeyMapping.Category.INVENTORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            long currentTime = System.currentTimeMillis();
            // An entry lasts until its start time plus duration has passed: one started at 1000 ms
            // lasting 400 ms is removed on the first tick at or after 1400 ms.
            flyingItems.removeIf(f -> currentTime >= f.startTime + f.durationMs);

            // Send at most one queued click per tick, spaced out by clickDelay
            if (clickDelay > 0) {
                clickDelay--;
            } else if (!clickQueue.isEmpty()) {
                // Without a game mode or player the task stays queued and the delay is not reset,
                // so the send is retried on the next tick.
                if (client.gameMode != null && client.player != null) {
                    SlotClickTask task = clickQueue.poll();
                    // Button 0 with QUICK_MOVE acts as a shift-click on the slot; with the delay
                    // of two set afterwards, three queued clicks go out on ticks t, t+3 and t+6.
                    client.gameMode.handleContainerInput(task.containerId, task.slotId, 0, ContainerInput.QUICK_MOVE, client.player);

                    // Skip the next two ticks before sending the following click
                    clickDelay = 2;
                }
            }
        });
    }

    /**
     * leftPos and topPos are the screen panel's top-left offsets, added to each slot's coordinates
     * so animation points are in screen space; nothing happens when there is no player.
     */
    public static void triggerFlow(AbstractContainerScreen<?> screen, int leftPos, int topPos) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;
        AbstractContainerMenu menu = screen.getMenu();

        Set<Item> containerItems = new HashSet<>();
        List<Slot> targetSlots = new ArrayList<>();

        // First pass: every slot not backed by the player's inventory is a possible target, and
        // the item types of the non-empty ones form the set used for matching.
        for (Slot slot : menu.slots) {
            if (slot.container != client.player.getInventory()) {
                targetSlots.add(slot);
                if (!slot.getItem().isEmpty()) {
                    containerItems.add(slot.getItem().getItem());
                }
            }
        }

        // Second pass: a non-empty player slot is picked only when its item type is in that set,
        // matched by item alone, not by count or other stack data.
        for (Slot slot : menu.slots) {
            if (slot.container == client.player.getInventory() && !slot.getItem().isEmpty()) {
                ItemStack stack = slot.getItem();

                if (containerItems.contains(stack.getItem())) {
                    double startX = leftPos + slot.x;
                    double startY = topPos + slot.y;
                    double targetX = startX;
                    double targetY = startY;

                    // Flies toward the first non-player slot in menu order holding the same item;
                    // since the set was built from these slots, every picked stack finds a match.
                    for (Slot tSlot : targetSlots) {
                        if (!tSlot.getItem().isEmpty() && tSlot.getItem().getItem() == stack.getItem()) {
                            targetX = leftPos + tSlot.x;
                            targetY = topPos + tSlot.y;
                            break;
                        }
                    }

                    // The stack is copied so the animation keeps showing it after the real slot
                    // changes; each animation lasts 400 ms from now.
                    flyingItems.add(new FlyingItem(stack.copy(), startX, startY, targetX, targetY, System.currentTimeMillis(), 400));

                    // Queue a quick-move click for this slot
                    clickQueue.add(new SlotClickTask(menu.containerId, slot.index));
                }
            }
        }
    }

    /**
     * One animation: a stack moving from start to target over durationMs milliseconds from
     * startTime, all in screen pixels.
     */
    public static class FlyingItem {
        public final ItemStack stack;
        public final double startX, startY, targetX, targetY;
        public final long startTime;
        public final int durationMs;

        public FlyingItem(ItemStack stack, double startX, double startY, double targetX, double targetY, long startTime, int durationMs) {
            this.stack = stack;
            this.startX = startX;
            this.startY = startY;
            this.targetX = targetX;
            this.targetY = targetY;
            this.startTime = startTime;
            this.durationMs = durationMs;
        }
    }

    // Data wrapper for the click queue
    private static class SlotClickTask {
        public final int containerId;
        public final int slotId;

        public SlotClickTask(int containerId, int slotId) {
            this.containerId = containerId;
            this.slotId = slotId;
        }
    }
}
