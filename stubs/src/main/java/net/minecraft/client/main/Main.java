// Stand-in of Minecraft's launcher: a screen of CHEST and INVENTORY item ids, drawn, keyed and ticked.
package net.minecraft.client.main;

import com.gardavia.flowmod.client.FlowMenuClient;
import java.util.*;
import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;

/**
 * Unlike Minecraft's Main, which starts the game, this only opens a chest screen from
 * comma-separated item ids and drives it by hand.
 */
public class Main {
    private static final Map<String, Item> ITEMS = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Loader.runEntrypoints();
        System.out.println(FlowMenuClient.flowKey + " " + new String(Main.class.getResourceAsStream("/assets/flow-menu/lang/en_us.json").readAllBytes()));
        Minecraft client = Minecraft.getInstance();
        client.gameMode = new MultiPlayerGameMode();
        AbstractContainerScreen<?> screen = open(args[0], args[1]);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractContents(graphics, 0, 0, 0);
        for (int key : new int[] {69, 82}) System.out.println("key " + key + " taken: " + screen.keyPressed(new KeyEvent(key)));
        for (int tick = 1, clicks = FlowMenuClient.flyingItems.size(); tick <= 3 * clicks || !FlowMenuClient.flyingItems.isEmpty(); tick++) {
            Thread.sleep(50);
            System.out.println("tick " + tick);
            client.tick();
            if (tick % 3 == 0) screen.extractContents(graphics, 0, 0, 0);
        }
    }

    // A screen of the chest's items, then a new player's
    public static AbstractContainerScreen<?> open(String... ids) {
        LocalPlayer player = Minecraft.getInstance().player = new LocalPlayer();
        AbstractContainerMenu menu = new AbstractContainerMenu();
        Container[] containers = {new Container(), player.getInventory()};
        for (int c = 0, x = 0; c < 2; c++, x = 0) for (String id : ids[c].split(",")) menu.slots.add(new Slot(containers[c], menu.slots.size(), x += 18, 20 + 60 * c, new ItemStack(ITEMS.computeIfAbsent(id, Item::new), id.isEmpty() ? 0 : 1)));
        return new AbstractContainerScreen<>(menu);
    }
}
