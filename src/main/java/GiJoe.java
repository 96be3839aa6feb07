/*
 * Ties the MIDlet lifecycle to a game engine: startApp starts a thread that builds and initializes
 * the engine once and then runs its main loop, while pauseApp and destroyApp forward to the
 * engine's static pause and shutdown calls.
 */
import javax.microedition.midlet.MIDlet;

public final class GiJoe extends MIDlet implements Runnable {

	private static GameEngine    engine     = null;

    public GiJoe() {

		RegStarter.start(this);
    }

    protected final void startApp() {
		if (engine != null) {
			GameEngine.setPaused(false);
			// Resuming starts a new loop thread only if the loop is no longer running.
			if (!GameEngine.isRunning)
				(new Thread(this)).start();
		}
		else
			(new Thread(this)).start();
    }

    protected final void pauseApp() {
		if (engine != null)
			GameEngine.setPaused(true);
    }

    /**
     * shuts down the game engine
     */
    protected final void destroyApp(boolean unconditional) {
		if (engine != null)
			GameEngine.shutdown();
    }

	public final synchronized void run() {
		try {
			if (!GameEngine.isRunning) {
				GameEngine.isRunning = true;
				engine = new GameEngine(this);
				GameEngine.init();
			}
			engine.mainLoop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
