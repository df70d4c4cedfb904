/*
 * Starts Ametro4 in a JVM of its own with one value set for each piece of state, clicks where its
 * Bye button sits until that process ends, then checks that it exited with 0 and that the
 * relaunched loader printed the game's name and every value. The loader inherits the game's
 * output, so its line lands in the same temporary file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The game run as its users run it, in a JVM of its own, left through Bye. */
public class AppLauncherTest {

	@Test(timeout = 120000) public void byeHandsTheStateBackToTheLoaderAndEndsTheGame() throws Exception {
		File out = File.createTempFile("loader", ".txt"); out.deleteOnExit();
		// The class path names only the two target directories, so the game's relaunch hands these
		// same directories to the loader.
		Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes" + File.pathSeparator + "target/test-classes",
			"-Dlvl=11", "-Dcase=22", "-Dpage=33", "-Dchoice=44", "-DfromwhereLoader=55", "-Dusr=66", "Ametro4").redirectErrorStream(true).redirectOutput(out).start();
		// Bye's middle at design (115, 24), in the game's scale for this screen
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize(); float scale = Math.min(screen.width/1366f, screen.height/768f);
		Robot robot = new Robot();
		// The click repeats every half second because the window may not be showing yet; the loop
		// ends once the game's process has exited.
		while(game.isAlive()){robot.mouseMove((int) (115*scale), (int) (24*scale)); robot.mousePress(InputEvent.BUTTON1_DOWN_MASK); robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK); game.waitFor(500, TimeUnit.MILLISECONDS);}
		assertEquals(0, game.exitValue());
		// The loader may still be starting after the game has ended, so the file is read up to 100
		// times, 100 ms apart, until "usr=" appears.
		String line = ""; for(int n = 0; n < 100 && !line.contains("usr="); n++){Thread.sleep(100); line = new String(Files.readAllBytes(out.toPath()));}
		for(String part : new String[]{"Ametro4", "lvl=11", "case=22", "page=33", "choice=44", "fromwhereLoader=55", "usr=66"})assertTrue(line, line.contains(part));
	}
}
