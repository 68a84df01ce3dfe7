package BravaRel;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;

/**
 * A player's mount: the rider, the dragon's name and the dragon.
 */
public class PlayersDragon {

	Player Rider;
	String Name;
	EnderDragon Dragon;
	
	public PlayersDragon(Player rider, String name, EnderDragon dragon){
		Rider = rider;
		Name = name;
		Dragon = dragon;
	}
}
