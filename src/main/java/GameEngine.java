/*
 * Runs a fixed-rate loop on the calling thread that sleeps FRAME_MS per pass, skips the frame step
 * while paused, and tells the MIDlet to destroy itself once isRunning turns false. Both flags are
 * static volatile fields, so other threads can change them while the loop is running, through
 * setPaused and shutdown. Nothing here sets isRunning to true, so if it is still false when
 * mainLoop is called, the loop never runs and the MIDlet is destroyed at once.
 */
import javax.microedition.midlet.MIDlet;

public final class GameEngine {

	private static final int FRAME_MS = 40;

	static volatile boolean isRunning = false;

	static volatile boolean paused = false;

	private final MIDlet midlet;

	public GameEngine(MIDlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Readies the engine, unpaused.
	 */
	public static void init() {
		paused = false;
	}

	public static void setPaused(boolean value) {
		paused = value;
	}

	/**
	 * Steps a frame every FRAME_MS while running, none while paused; when the loop ends the
	 * MIDlet is destroyed.
	 */
	public final void mainLoop() {
		while (isRunning) {
			if (!paused) {
				// one frame: the game's world, drawing and input are not in these files
			}
			try {
				// An interrupt only cuts the sleep short, so the loop keeps going until isRunning
				// is false.
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
			}
		}
		midlet.notifyDestroyed();
	}

	/**
	 * Ends the main loop.
	 */
	public static void shutdown() {
		isRunning = false;
	}
}
