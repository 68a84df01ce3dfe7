// A stand-in for the 1.12 game server, not the server: only what the plugin calls.
package net.minecraft.server.v1_12_R1;

public enum EnumMoveType {
	SELF, PLAYER
}
