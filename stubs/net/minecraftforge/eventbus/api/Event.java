// Stand-in for Forge 47 (the host), written from this mod's calls: not the real class.
package net.minecraftforge.eventbus.api;

public class Event {
}
