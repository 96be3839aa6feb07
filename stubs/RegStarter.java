/*
 * Stand-in for the registration (pay-to-register) module, an outside billing service that
 * cannot be had here: start registers nothing, so the game stays unregistered.
 */
import javax.microedition.midlet.MIDlet;

public final class RegStarter {

	public static void start(MIDlet midlet) {
	}
}
