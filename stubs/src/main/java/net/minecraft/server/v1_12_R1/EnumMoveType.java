// A stand-in for the 1.12 game server, not the server.
package net.minecraft.server.v1_12_R1;

public enum EnumMoveType {
	SELF, PLAYER
}
