/*
 * Drives the mod's client code through the stub game: each test opens a fresh screen from
 * Main.open, and anonymous GuiGraphicsExtractor and MultiPlayerGameMode subclasses log draws and
 * clicks into seen as strings. The tests cover key registration, highlight fills, flying-item
 * paths, click pacing over ticks, and flying-item easing and expiry. The client singleton and
 * FlowMenuClient.flyingItems are static, so openChest resets them before each test.
 */
package com.gardavia.flowmod;

import static org.junit.jupiter.api.Assertions.*;

import com.gardavia.flowmod.client.FlowMenuClient;
import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.Loader;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;

class FlowMenuTest {
    final Minecraft client = Minecraft.getInstance();
    final List<String> seen = new ArrayList<>();
    final GuiGraphicsExtractor graphics = new GuiGraphicsExtractor() {
        public void item(ItemStack stack, int x, int y) { seen.add(stack + " " + x + "," + y); }
        public void fill(int x1, int y1, int x2, int y2, int color) { seen.add(Integer.toHexString(color) + " " + x1 + "," + y1 + "," + x2 + "," + y2); }
    };
    AbstractContainerScreen<?> screen;

    /**
     * Runs once per class, because entrypoints register into static lists and hotkey expects
     * exactly one mapping.
     */
    @BeforeAll
    static void start() throws Exception { Loader.runEntrypoints(); }

    @BeforeEach
    void openChest() {
        client.gameMode = new MultiPlayerGameMode() {
            public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, LocalPlayer player) { seen.add(containerId + " " + slotId + " " + button + " " + input); }
        };
        // Ticking before the clears drains work left by an earlier test, and clear then drops
        // whatever that logged.
        tick(9);
        seen.clear();
        FlowMenuClient.flyingItems.clear();
        // With x += 18 and the screen at 100,50, chest ids land at x 118 to 172, y 70 (slots 0-3),
        // and inventory ids land at x 118 to 154, y 130 (slots 4-6).
        screen = Main.open(",dirt,stone,dirt", "stone,diamond,dirt");
    }

    void tick(int ticks) { for (int i = 0; i < ticks; i++) client.tick(); }

    @Test
    void hotkey() throws Exception {
        assertEquals(List.of(new KeyMapping("key.flowmod.flow_items", InputConstants.Type.KEYSYM, 82, KeyMapping.Category.INVENTORY)), KeyMappingHelper.REGISTERED);
        assertTrue(new String(getClass().getResourceAsStream("/assets/flow-menu/lang/en_us.json").readAllBytes()).contains("\"key.flowmod.flow_items\""));
    }

    @Test
    void highlight() {
        screen.extractContents(graphics, 0, 0, 0);
        // The empty first chest id makes a count-0 stack, which is not drawn; only stone and dirt,
        // which the chest also holds, get a 16-pixel fill.
        assertEquals(List.of("1 dirt 136,70", "1 stone 154,70", "1 dirt 172,70",
                "40ffd700 118,130,134,146", "1 stone 118,130", "1 diamond 136,130", "40ffd700 154,130,170,146", "1 dirt 154,130"), seen);
    }

    @Test
    void flow() {
        assertFalse(screen.keyPressed(new KeyEvent(69)));
        assertTrue(screen.keyPressed(new KeyEvent(82)));
        assertEquals(List.of("1 stone 118.0,130.0 154.0,70.0", "1 dirt 154.0,130.0 136.0,70.0"), FlowMenuClient.flyingItems.stream()
                .map(f -> f.stack + " " + f.startX + "," + f.startY + " " + f.targetX + "," + f.targetY).toList());
    }

    @Test
    void clicks() {
        screen.keyPressed(new KeyEvent(82));
        LocalPlayer player = client.player;
        client.player = null;
        tick(4);
        client.player = player;
        tick(3);
        // Expected: nothing while the player is null, then slot 4's quick move within three ticks
        // with a player, and slot 6's one tick later.
        assertEquals(List.of("1 4 0 QUICK_MOVE"), seen);
        tick(1);
        assertEquals(List.of("1 4 0 QUICK_MOVE", "1 6 0 QUICK_MOVE"), seen);
    }

    @Test
    void animation() {
        long now = System.currentTimeMillis();
        screen.getMenu().slots.clear();
        for (long age : new long[] {200, 400}) FlowMenuClient.flyingItems.add(new FlowMenuClient.FlyingItem(new ItemStack(new Item("dirt"), 1), 0, 0, 8, 16, now - age, 400));
        screen.extractContents(graphics, 0, 0, 0);
        // Halfway through the 400 ms, the item is drawn 7/8 of the way to 8,16, so the motion is
        // eased; one tick later only one of the two remains.
        assertEquals(List.of("1 dirt 7,14", "1 dirt 8,16"), seen);
        tick(1);
        assertEquals(1, FlowMenuClient.flyingItems.size());
    }
}
