/*
 * Starts the GiJoe MIDlet headlessly through MicroEmulator. It finds the engine thread by looking
 * for threads whose stack holds GiJoe.run, and checks that exactly one such thread starts, stays
 * the only one through a pause and resume, and is gone after destroyApp.
 */
import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GiJoeTest {

    private static int engineThreads() {
	int n = 0;
	for (StackTraceElement[] trace : Thread.getAllStackTraces().values()) {
	    for (int i = 0; i < trace.length; i++) {
		// The break makes each thread count once, even if GiJoe.run appears several times in its
		// stack.
		if (trace[i].getClassName().equals("GiJoe") && trace[i].getMethodName().equals("run")) {
		    n++;
		    break;
		}
	    }
	}
	return n;
    }

    private static void waitForEngineThreads(int n) throws InterruptedException {
	// Polls up to 100 times at 20 ms, about two seconds, then asserts, so a timeout fails and
	// reports the actual count.
	for (int i = 0; i < 100 && engineThreads() != n; i++)
	    Thread.sleep(20);
	assertEquals(n, engineThreads());
    }

    @Test
    public void engineRunsPausesResumesAndEnds() throws Exception {
	System.setProperty("java.awt.headless", "true");
	Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GiJoe"});
	MIDlet midlet = MIDletBridge.getCurrentMIDlet();
	assertTrue(midlet instanceof GiJoe);
	waitForEngineThreads(1);
	assertTrue(GameEngine.isRunning);

	MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
	access.pauseApp();
	assertTrue(GameEngine.paused);
	access.startApp();
	assertFalse(GameEngine.paused);
	// The count is checked again after a 100 ms wait, so a second engine thread started by
	// startApp would show up here.
	Thread.sleep(100);
	assertEquals(1, engineThreads());

	access.destroyApp(true);
	waitForEngineThreads(0);
	assertFalse(GameEngine.isRunning);
    }
}
