// A stand-in for the 1.12 game server, not the server.
package org.bukkit.util;

public class Vector {

	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }
}
