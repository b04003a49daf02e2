// Stand-in for Forge 47 (the host), written from this mod's calls: not the real class.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
