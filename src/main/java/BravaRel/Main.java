/*
 * Lets players ride ender dragons that steer by where the rider looks. Commands spawn a dragon
 * with the player as its passenger and record it in Mounts and AllMounts. A task repeating every
 * tick then moves each recorded dragon along its rider's view, and drops it once it has no
 * passenger. The two config flags are read once at enable: one decides whether mounted dragons'
 * explosions may break blocks, the other whether flight is checked against the block above. Each
 * dismiss path, like the per-tick cleanup, removes the dragon from both collections and from the
 * world, so they stay in step.
 */
package BravaRel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.server.v1_12_R1.EntityEnderDragon;
import net.minecraft.server.v1_12_R1.EnumMoveType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEnderDragon;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener, PluginMessageListener{

	/**
	 * Keyed by rider. A player present here already has a dragon, and both MountDragon overloads
	 * use this to refuse a second one.
	 */
	HashMap<Player,PlayersDragon> Mounts = new HashMap<Player,PlayersDragon>();
	/**
	 * Holds the same dragons as the values of Mounts, as a list, so the explosion handler can test
	 * an event's entity directly.
	 */
	ArrayList<EnderDragon> AllMounts = new ArrayList<EnderDragon>();
	String PluginName = "DragonFly";
	
	/**
	 * Both flags start false and are replaced from config.yml in onEnable.
	 */
	boolean hasBlockDamage = false;
	boolean hasBlockCollision = false;
	
	 /**
	  * Block types a dragon may fly into when collision is on; any other type two blocks above it
	  * counts as a hit. It is filled by addArrays, which must run before the tick task reads it.
	  */
	 public ArrayList<Material> ClearMaterials = new ArrayList<Material>();
	
	public void onEnable(){
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		
		addArrays();
		
		File file = new File(getDataFolder() + File.separator + "config.yml");
		// Defaults are written only when config.yml is missing, so an existing file keeps the
		// values set in it. getBoolean then reads false for any key absent from the file.
		if (!file.exists()) {
			getLogger().info("Creating Config File...");
			getConfig().options().copyDefaults(true);
			getConfig().addDefault("Block Damage", false);
			getConfig().addDefault("Block Collision", false);
			saveConfig();
		}
		
		hasBlockDamage = getConfig().getBoolean("Block Damage");
		hasBlockCollision = getConfig().getBoolean("Block Collision");
		
		// The delay is in ticks, so 200 ticks is about ten seconds at the normal 20 ticks per
		// second. The credit lines go to every online player.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			  @Override
			public void run() {
				Bukkit.broadcastMessage(ChatColor.BOLD + PluginName + " 1.5v");
				Bukkit.broadcastMessage(ChatColor.BOLD + "By: Example Studio");
				Bukkit.broadcastMessage("www.pluginmaker.example");
			  }
			}, 200);
		
		getLogger().info(PluginName + " Enabled!");
		
		// Started last, after ClearMaterials and both flags are set, since the task reads them.
		timerun();
	}
	
	private void timerun(){
		// Runs with no delay and a period of one tick, so every dragon gets one move step per
		// tick.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			  @Override
			public void run() {
				 // Iterating over a copy of the keys lets the loop remove entries from Mounts
				 // without a ConcurrentModificationException.
				 for(Player player : new ArrayList<Player>(Mounts.keySet())){
					 if(Mounts.containsKey(player)){
						 boolean collided = false;
						 
						 // A dragon with no passenger means the rider got off, so the mount is
						 // dropped from both collections and from the world.
						 if (Mounts.get(player).Dragon == null || Mounts.get(player).Dragon.getPassenger() == null) {
							 player.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You have dismissed " + ChatColor.AQUA + Mounts.get(player).Name);
							 AllMounts.remove(Mounts.get(player).Dragon);
						     Mounts.get(player).Dragon.remove();
						     Mounts.remove(player);
						 }
						 else {
							 
							 if (hasBlockCollision) {
								 final int collisionOffset = 2;
								 // Tests the block two above the dragon's location; for example, a
								 // dragon at y=64 checks the block at y=66.
								 if (!ClearMaterials.contains(Mounts.get(player).Dragon.getLocation().add(0, collisionOffset, 0).getBlock().getType())) {
									 collided = true;
								 }
							 }
							 
							 // Clamped to the range 0 to 60: looking upward counts as level, and
							 // anything past 60 degrees down is capped at 60.
							 float pitch = player.getLocation().getPitch();
							 if (player.getLocation().getPitch() < 0) {
								 pitch = 0;
							 }
							 else if (player.getLocation().getPitch() > 60) {
								 pitch = 60;
							 }
							 
							 EntityEnderDragon edHandle = ((CraftEnderDragon)Mounts.get(player).Dragon).getHandle();
							 // Worked example for the Y set below: pitch 20 gives -0.5+0.75 = 0.25
							 // upward, pitch 30 gives 0 (level flight), and pitch 60 gives -0.75.
							 // X and Z are kept from the unit view direction, so the horizontal
							 // step is at most one block per tick.
							 if (!collided) {
								 // Clamped pitch maps to a vertical speed from +0.75 (level) down to -0.75 (looking down)
								 Vector vec = player.getLocation().getDirection().setY((pitch/40*-1)+0.75);
								 
								 edHandle.move(EnumMoveType.SELF, vec.getX(), vec.getY(), vec.getZ());
							 }
							 else {
								 // When the block above is not clear, the dragon rises straight up
								 // one block instead of following the rider's view.
								 edHandle.move(EnumMoveType.SELF, 0, 1, 0);
							 }
							 
							 // Turns the rider's yaw by 180 degrees; for example, a rider facing
							 // yaw 90 gives the dragon -90.
							 edHandle.yaw = player.getLocation().getYaw() - 180;
						 }
					 }
				 }
			  }
			}, 0L, 1L);
	}
	
	  /**
	   * Matches on the label, not on the Command, so every alias tested here must be the label
	   * Bukkit passes in. Any path that does not return falls through to the superclass handler at
	   * the end, including unknown or offline targets.
	   */
	  public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
	  {
		if((label.equalsIgnoreCase("DragonFly") || label.equalsIgnoreCase("DF"))){
			// Help is sent only to players; from the console this branch does nothing and falls
			// through.
			if(args.length >= 1 && ((args[0].equalsIgnoreCase("?")) || (args[0].equalsIgnoreCase("help")))){
				if(sender instanceof Player){
					  Player player = (Player)sender;
					  
					  player.sendMessage(ChatColor.AQUA + "----------<DragonFly>----------");
					  player.sendMessage(ChatColor.GRAY + "/dismiss or /dm - Dismiss your dragon");
					  player.sendMessage(ChatColor.GRAY + "/dm * - Dismiss ALL dragons");
					  player.sendMessage(ChatColor.GRAY + "/dm [Player] - Dismiss a players dragon");
					  player.sendMessage(ChatColor.GRAY + "/dragonfly or /df - You mount a dragon");
					  player.sendMessage(ChatColor.GRAY + "/df [Player] - Player mounts a dragon");
					  player.sendMessage(ChatColor.GRAY + "/df [Player] [Dragon Name] - Player mounts a dragon with a name");
					  player.sendMessage(ChatColor.AQUA + "----------<DragonFly>----------");
				  }
			}
			
			// With two or more args, the first is the target and the rest become the dragon's
			// name. For example, {"p","Red","Fang"} gives name = "Red Fang ", with a trailing space.
			else if(args.length >= 2){

				Player target = null;
				String name = "";
				
				// Permission is checked only for players, so the console can mount others without
				// it.
				if(sender instanceof Player){
					Player player = (Player)sender;
					if(player.hasPermission("DragonFly.MountOthers") || player.hasPermission("DragonFly.*")){
						//Continue
					}
					else{
						player.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You do not have permission to do that");
						return false;
					}
				}
				
				// getPlayer may return null for an unknown name; contains(null) is then false and
				// nothing is mounted.
				target = Bukkit.getPlayer(args[0]);
				
				  if(Bukkit.getOnlinePlayers().contains(target)){
					  
					  int index = 0;

					  for (String words : args){
						  if(index >= 1){
							  name += words + " ";
						  }
						  index++;
					  }

					  // Does nothing if the target already rides a dragon, yet the command still
					  // returns true.
					  MountDragon(target, name);
					  return true;
				  }
			}
			else if(args.length >= 1){

				Player target = null;
				
				if(sender instanceof Player){
					Player player = (Player)sender;
					if(player.hasPermission("DragonFly.MountOthers") || player.hasPermission("DragonFly.*")){
						//Continue
					}
					else{
						player.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You do not have permission to do that");
						return false;
					}
				}
				
				target = Bukkit.getPlayer(args[0]);
				
				  if(Bukkit.getOnlinePlayers().contains(target)){
					  
					  MountDragon(target);
					  return true;
				  }
			}
			else if(sender instanceof Player){

				  // With no args only a player sender reaches here, and the player mounts themself
				  // given MountYou or the wildcard permission.
				  if(sender instanceof Player){
					  Player player = (Player)sender;
					  if(player.hasPermission("DragonFly.MountYou")|| player.hasPermission("DragonFly.*")){
						  //Continue
					  }else{
						  player.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You do not have permission to do that");
						  return false;
					  }
				  }

				Player playerz = (Player)sender;
				
				MountDragon(playerz);
				return true;
			}
		}
		
		if((label.equalsIgnoreCase("dismiss") || label.equalsIgnoreCase("dm"))){

			// Every dismiss form needs a player sender; from the console it falls through to the
			// superclass handler.
			if(sender instanceof Player){
				Player playerz = (Player)sender;
				
				if(args.length >= 1 && args[0].equalsIgnoreCase("*")){

					  
					  if(playerz.hasPermission("DragonFly.DismissAll") || playerz.hasPermission("DragonFly.*")){
						  //Continue
					  }
					  else{
						  playerz.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You do not have permission to do that");
						  return false;
					  }

					 playerz.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You have dismissed ALL dragons");
					 
					 // Only online players are checked, so the dragons of riders who are offline
					 // stay recorded.
					 for(Player player : Bukkit.getOnlinePlayers()){
						 if(Mounts.containsKey(player)){
							 player.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You have dismissed " + Mounts.get(player).Name);
							 AllMounts.remove(Mounts.get(player).Dragon);
							 Mounts.get(player).Dragon.remove();
							 Mounts.remove(player);
						 }
					 }
					 return true;
				}
				else if(args.length >= 1){
					
					Player player = Bukkit.getPlayer(args[0]);
					// The DismissOthers check comes after the online check, so a sender without
					// that permission still learns whether the target is online.
					if(Bukkit.getOnlinePlayers().contains(player)){

						  if(playerz.hasPermission("DragonFly.DismissOthers") || playerz.hasPermission("DragonFly.*")){
							  //Continue
						  }
						  else{
							  playerz.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You do not have permission to do that");
							  return false;
						  }
						  
						 if(Mounts.containsKey(player)){
							 playerz.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You have dismissed " + Mounts.get(player).Name);
							 AllMounts.remove(Mounts.get(player).Dragon);
							 Mounts.get(player).Dragon.remove();
							 Mounts.remove(player);
							 return true;
						 }
						 else{
							playerz.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "That player is not riding a dragon");
						 }
					}
					else{
						  playerz.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "That player is not online");						
					}
				}
				else if(Mounts.containsKey(playerz)){

					  if(playerz.hasPermission("DragonFly.DismissYou") || playerz.hasPermission("DragonFly.*")){
						  //Continue
					  }
					  else{
						  playerz.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You do not have permission to do that");
						  return false;
					  }
					  
					 playerz.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You have dismissed " + Mounts.get(playerz).Name);
					 AllMounts.remove(Mounts.get(playerz).Dragon);
					 Mounts.get(playerz).Dragon.remove();
					 Mounts.remove(playerz);
					 return true;
				}
				else{
					  if(playerz.hasPermission("DragonFly.DismissYou") || playerz.hasPermission("DragonFly.*")){
						  //Continue
					  }
					  else{
						  playerz.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You do not have permission to do that");
						  return false;
					  }
					 
					 playerz.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You are not riding a dragon");
				}
			}	
		}
		return super.onCommand(sender, command, label, args);
	  }
	  
		  @SuppressWarnings("unused")
		public void MoveDragon(Player player, Vector vec, Entity dragon){

			  	EntityEnderDragon edHandle = ((CraftEnderDragon)dragon).getHandle();
			  	
			  	Vector dir = edHandle.getBukkitEntity().getLocation().getDirection();
			  	
			  edHandle.move(EnumMoveType.PLAYER, dir.getX(), dir.getY(), dir.getZ());
			  
		  }
	 
	  @EventHandler
	  public void stopDragonDamage(EntityExplodeEvent event) {
		  // Only explosions whose entity is one of the mounted dragons are affected; all other
		  // explosions, other dragons included, go through.
		  if (AllMounts.contains(event.getEntity())) {
			  if (!hasBlockDamage) {
				  event.setCancelled(true);
			  }
		  }
	  }
	  
	  public void MountDragon(Player player, String name){
		  
		  // Returns without a message when the player already rides a dragon.
		  if(Mounts.containsKey(player)){
			  return;
		  }
		
		  EnderDragon dragon = (EnderDragon) player.getWorld().spawnEntity(player.getLocation(), EntityType.ENDER_DRAGON);
		  
		  dragon.setPassenger(player);

		  String coloredName = StringToColor(name);

		  dragon.setCustomName(coloredName);
		  dragon.setCustomNameVisible(true);
		  
		  // The stored name is read back from the entity after it is set, so it carries the colour
		  // codes produced by StringToColor.
		  Mounts.put(player, new PlayersDragon(player, dragon.getCustomName(), dragon));
		  AllMounts.add(dragon);
		  player.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You have mounted " + ChatColor.AQUA + coloredName);
		  
	  }
	  

	  public void MountDragon(Player player){
		  
		  if(Mounts.containsKey(player)){
			  return;
		  }
		  
		  EnderDragon dragon = (EnderDragon) player.getWorld().spawnEntity(player.getLocation(), EntityType.ENDER_DRAGON);
		  
		  dragon.setPassenger(player);
		  // A dragon mounted without a name keeps its name tag hidden, but it is still named an
		  // aqua "Dragon", which the mount and dismiss messages use.
		  dragon.setCustomNameVisible(false);
		  
		  Mounts.put(player, new PlayersDragon(player, ChatColor.AQUA + "Dragon", dragon));
		  AllMounts.add(dragon);
		  dragon.setCustomName(Mounts.get(player).Name);
		  player.sendMessage(ChatColor.AQUA + "DragonFly > " + ChatColor.GRAY + "You have mounted " + Mounts.get(player).Name);
		  
	  }
	  
	  /**
	   * Replaces each '&' with the section sign Minecraft uses to start formatting codes; for
	   * example, "&cFang" becomes "§cFang". Other characters are kept as they are, and an empty
	   * input gives an empty result.
	   */
	  public String StringToColor(String str){

		  String newMessage = "";
 		 for (char chars : str.toCharArray()){
 			 if(chars == '&'){
 				newMessage += '\u00a7';
 			 }else{
 				newMessage += chars; 
 			 }
 		  }
 		  return newMessage;
	 }
	  
	  public void onPluginMessageReceived(String channel, Player player, byte[] bytes) {
	    }
	  
	  /**
	   * Appends on each call, so calling it twice leaves duplicates in the list, which the
	   * contains checks tolerate.
	   */
	  public void addArrays() {
		  ClearMaterials.add(Material.AIR);
		  ClearMaterials.add(Material.SIGN);
		  ClearMaterials.add(Material.SIGN_POST);
		  ClearMaterials.add(Material.TORCH);
		  ClearMaterials.add(Material.REDSTONE_TORCH_OFF);
		  ClearMaterials.add(Material.REDSTONE_WIRE);
		  ClearMaterials.add(Material.REDSTONE_TORCH_ON);
		  ClearMaterials.add(Material.TRAP_DOOR);
		  ClearMaterials.add(Material.RED_MUSHROOM);
		  ClearMaterials.add(Material.RED_ROSE);
		  ClearMaterials.add(Material.FLOWER_POT);
		  ClearMaterials.add(Material.CROPS);
		  ClearMaterials.add(Material.BROWN_MUSHROOM);
		  ClearMaterials.add(Material.YELLOW_FLOWER);
		  ClearMaterials.add(Material.ACTIVATOR_RAIL);
		  ClearMaterials.add(Material.RAILS);
		  ClearMaterials.add(Material.REDSTONE_COMPARATOR);
		  ClearMaterials.add(Material.REDSTONE_COMPARATOR_OFF);
		  ClearMaterials.add(Material.REDSTONE_COMPARATOR_ON);
		  ClearMaterials.add(Material.TRIPWIRE);
		  ClearMaterials.add(Material.STRING);
		  ClearMaterials.add(Material.WEB);
		  ClearMaterials.add(Material.DEAD_BUSH);
		  ClearMaterials.add(Material.DIODE);
		  ClearMaterials.add(Material.DIODE_BLOCK_OFF);
		  ClearMaterials.add(Material.DIODE_BLOCK_ON);
		  ClearMaterials.add(Material.DOUBLE_PLANT);
		  ClearMaterials.add(Material.ENDER_PORTAL);
		  ClearMaterials.add(Material.ENDER_PORTAL_FRAME);
		  ClearMaterials.add(Material.FIRE);
		  ClearMaterials.add(Material.POWERED_RAIL);
		  ClearMaterials.add(Material.NETHER_WARTS);
		  ClearMaterials.add(Material.NETHER_STALK);
		  ClearMaterials.add(Material.POTATO);
		  ClearMaterials.add(Material.CARROT);
		  ClearMaterials.add(Material.BED_BLOCK);
		  ClearMaterials.add(Material.LONG_GRASS);
		  ClearMaterials.add(Material.SNOW);
		  ClearMaterials.add(Material.STATIONARY_WATER);
		  ClearMaterials.add(Material.WATER);
		  }

}
