// Example host on the stand-in Bukkit server: a player is downed, revived, then types a command.
import java.io.File;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class Example {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("target/example"));
		Player alex = server.join("Alex"), sam = server.join("Sam");
		alex.damage(25);
		server.getPluginManager().callEvent(new PlayerInteractEntityEvent(sam, alex));
		server.dispatchCommand(alex, "Secondchances");
		System.out.println("Alex received " + alex.getMessages() + "\nSam received " + sam.getMessages());
	}
}
