// Stand-in for Forge 47 (the host), written from this mod's calls: not the real class.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    /**
     * Runs the work at once; Forge queues it to run after the event.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
