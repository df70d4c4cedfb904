/*
 * Plays the game's window through its own mouse and key listeners and checks NewFrame's fields as
 * rounds run. start opens the window through Ametro4.main and keeps the showing NewFrame, round
 * adds a Play click and waits until the rabbit stands still, and the tests build on these. waitFor
 * polls a condition every 20 ms and fails once its seconds are used up. path rebuilds the numbered
 * chain from cellnumber so tests can click the right cells, and each test's window is disposed
 * afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The game's jobs, played through its own listeners on the window that Ametro4 opens. */
public class NewFrameTest {

	/**
	 * Neighbour offsets as (i, j): i minus one, i plus one, j plus one, j minus one.
	 */
	static final int[][] STEPS = {{-1, 0}, {1, 0}, {0, 1}, {0, -1}};
	NewFrame frame;

	/**
	 * A disposed window no longer shows, so the next test's start cannot pick it up.
	 */
	@After public void close() throws Exception {if(frame != null)SwingUtilities.invokeAndWait(frame::dispose);}

	@Test public void theWindowOpensWithOnlyPlayEnabled() throws Exception {
		start();
		assertTrue(frame.isShowing());
		assertTrue(frame.playbenabled); assertFalse(frame.helpbenabled); assertFalse(frame.instructionsbenabled);
		assertSame(frame.helpfalseIcon, frame.helpbLabel.getIcon()); assertSame(frame.instructionsfalseIcon, frame.instructions1bLabel.getIcon());
		assertTrue("the pictures are read from Files/", frame.playIcon.getIconWidth() > 0);
	}

	@Test public void playLaysAPathSplitsTheCarrotsAndWalksTheRabbitIn() throws Exception {
		start(); click(frame.playbLabel);
		assertFalse(frame.playbenabled);
		assertEquals(1, frame.cellnumber[frame.irabbit][1]);
		assertNotNull("a path 1..10 down to row 5", path());
		// The 9 carrots are split 2 to 7 on the left, and only labels up to each pile's count sit
		// on screen at x >= 0.
		assertTrue(frame.leftcarrots >= 2 && frame.leftcarrots <= 7); assertEquals(9, frame.leftcarrots + frame.rightcarrots);
		for(int n = 1; n < 10; n++){assertEquals(n <= frame.leftcarrots, frame.leftcarrotsLabel[n].getX() >= 0); assertEquals(n <= frame.rightcarrots, frame.rightcarrotsLabel[n].getX() >= 0);}
		waitFor(() -> frame.helpbenabled && frame.instructionsbenabled && !frame.wait, 20);
		assertEquals(frame.xcellLabel[frame.irabbit], frame.xrabbit);
	}

	@Test public void aHopOntoTheNextNumberMovesTheRabbitAndAWrongOneSinksTheCellAndEndsTheRound() throws Exception {
		round(); int[][] way = path();
		click(frame.cellLabel[way[2][0]][way[2][1]]); click(frame.cellLabel[way[2][0]][way[2][1]]);
		waitFor(() -> frame.currentnumber == 2 && !frame.wait, 10);
		assertEquals(way[2][0], frame.irabbit); assertEquals(way[2][1], frame.jrabbit);
		JLabel wrong = null;
		// The last in-grid neighbour whose number is not 3, the next one after 2, is taken as the
		// wrong hop.
		for(int[] s : STEPS){int i = frame.irabbit + s[0], j = frame.jrabbit + s[1]; if(i > 0 && i < 9 && j > 0 && j < 6 && frame.cellnumber[i][j] != 3)wrong = frame.cellLabel[i][j];}
		int y = wrong.getY(); click(wrong);
		waitFor(() -> frame.playbenabled, 10);
		// A larger y means the wrong cell's label has moved down.
		assertTrue(wrong.getY() > y); assertTrue(frame.endgame);
		assertFalse(frame.helpbenabled); assertFalse(frame.instructionsbenabled);
	}

	@Test public void theCarrotQuestionsTakeADigitForEachPileThenTheRabbitLeavesTowardTheBiggerOne() throws Exception {
		round(); click(frame.circle2Label); int[][] way = path();
		// Each hop waits until its number is reached, or until the rabbit reaches column 5 at the
		// path's end.
		for(int k = 2; k < 11; k++){final int n = k; click(frame.cellLabel[way[k][0]][way[k][1]]); waitFor(() -> frame.currentnumber == n || frame.jrabbit == 5, 10);}
		waitFor(() -> frame.leftcarrotsnumLabel.getX() >= 0, 10);
		int left = frame.leftcarrots, right = frame.rightcarrots;
		// Keys go to rightcarrotsnumLabel in every case. Each pile is first given the other pile's
		// count, which should show the red icon, then its own, which should show green and the
		// digit; the left pile uses top-row digits and the right pile the numpad.
		answer(KeyEvent.VK_0 + right, frame.leftcarrotsnumLabel, frame.num1RIcon, null);
		answer(KeyEvent.VK_0 + left, frame.leftcarrotsnumLabel, frame.num1GIcon, frame.textleftcarrotsnumLabel);
		answer(KeyEvent.VK_NUMPAD0 + left, frame.rightcarrotsnumLabel, frame.num1RIcon, null);
		answer(KeyEvent.VK_NUMPAD0 + right, frame.rightcarrotsnumLabel, frame.num1GIcon, frame.textrightcarrotsnumLabel);
		waitFor(() -> frame.rabbitdirection > 0, 10);
		// 2 when the right pile is bigger, otherwise 1, ties included.
		assertEquals(left < right ? 2 : 1, frame.rabbitdirection);
		JLabel above = frame.cellLabel[frame.irabbit][4]; int y = above.getY(); click(above); click(frame.playbLabel);
		// The rabbit must pass 1060 or 210 design pixels, scaled by xpixel.
		waitFor(() -> left < right ? frame.xrabbit >= (int) (1060*frame.xpixel) : frame.xrabbit <= (int) (210*frame.xpixel), 20);
		waitFor(() -> frame.playbenabled, 10);
		assertEquals("no hop and no new round while the rabbit leaves", 5, frame.jrabbit); assertEquals(y, above.getY());
	}

	@Test public void helpShowsTheNextNumberAndCostsOneCarrot() throws Exception {
		round(); help();
		// The rabbit stands on 1 after round, so Help shows the 2.
		assertSame(frame.IconG[2], frame.helpnumLabel.getIcon());
		assertEquals(8, frame.leftcarrots + frame.rightcarrots);
	}

	@Test public void helpTakesFromTheSmallerOrOnlyPileAndNothingOnceBothAreEmpty() throws Exception {
		round();
		// Each row gives left and right before Help, then left and right after: 3 and 2 become 3
		// and 1, 0 and 4 become 0 and 3, 0 and 0 stay.
		int[][] piles = {{3, 2, 3, 1}, {0, 4, 0, 3}, {0, 0, 0, 0}};
		for(int[] p : piles){frame.leftcarrots = p[0]; frame.rightcarrots = p[1]; help(); assertEquals(p[2], frame.leftcarrots); assertEquals(p[3], frame.rightcarrots);}
	}

	@Test public void eachInstructionButtonLocksHelpAndTheInstructionsWhileItSpeaks() throws Exception {
		round();
		for(JLabel button : new JLabel[]{frame.instructions1bLabel, frame.instructions2bLabel}){
			long begun = System.currentTimeMillis(); click(button);
			assertEquals(button == frame.instructions1bLabel ? 1 : 2, frame.theinstruction);
			waitFor(() -> !frame.instructionsbenabled && !frame.helpbenabled, 5);
			waitFor(() -> frame.instructionsbenabled && frame.helpbenabled && !frame.wait, 20);
			// Minimum times the two spoken instructions hold the lock: 13.3 s and 3.1 s.
			assertTrue(System.currentTimeMillis() - begun >= (button == frame.instructions1bLabel ? 13300 : 3100));
		}
	}

	@Test public void theTwoCirclesChooseSpokenOrSilentCarrotQuestions() throws Exception {
		start();
		// getComponentAt returns the label itself only when nothing covers its centre.
		for(JLabel label : new JLabel[]{frame.speakingLabel, frame.notspeakingLabel, frame.circle1Label, frame.circle2Label})
			assertSame("seen and clickable", label, frame.getContentPane().getComponentAt(label.getX() + label.getWidth()/2, label.getY() + label.getHeight()/2));
		click(frame.circle2Label); assertFalse(frame.withsound); assertSame(frame.circledotIcon, frame.circle2Label.getIcon());
		click(frame.circle1Label); assertTrue(frame.withsound); assertSame(frame.circledotIcon, frame.circle1Label.getIcon());
	}

	@Test public void everyGridHasOnePathAndNoCellBesideOrAheadOfItOneOffItsNumber() throws Exception {
		start();
		for(int n = 0; n < 300; n++){
			// errorisfound is set first so makecells runs at least once; it repeats until a grid
			// is made without error.
			frame.errorisfound = true; while(frame.errorisfound)frame.makecells();
			// Copied before completecellnums fills the other cells, so 0 still marks a cell off
			// the path.
			int[][] path = new int[10][]; for(int i = 0; i < 10; i++)path[i] = frame.cellnumber[i].clone();
			frame.completecellnums();
			int[][] at = new int[11][];
			for(int i = 1; i < 9; i++)for(int j = 1; j < 6; j++)if(path[i][j] > 0){assertNull(at[path[i][j]]); at[path[i][j]] = new int[]{i, j};}
			assertEquals(1, at[1][1]); assertEquals(5, at[10][1]);
			// Consecutive numbers must be one step apart: Manhattan distance 1.
			for(int k = 1; k < 10; k++)assertEquals(1, Math.abs(at[k][0] - at[k+1][0]) + Math.abs(at[k][1] - at[k+1][1]));
			for(int i = 1; i < 9; i++)for(int j = 1; j < 6; j++)if(path[i][j] == 0){int v = frame.cellnumber[i][j]; assertTrue(v >= 1 && v <= 10);
				// A filler value must not be one above or below a path number at i - 1, i + 1 or j
				// - 1.
				for(int[] s : new int[][]{{-1, 0}, {1, 0}, {0, -1}}){int k = path[i + s[0]][j + s[1]]; assertTrue(k == 0 || (v != k - 1 && v != k + 1));}}
		}
	}

	/** Opens the window as Ametro4 does, once its constructor has run on the event thread. */
	void start() throws Exception {
		// The empty invokeAndWait returns only after the window's constructor, queued earlier, has
		// run.
		Ametro4.main(null); SwingUtilities.invokeAndWait(() -> {});
		for(Frame f : Frame.getFrames())if(f instanceof NewFrame && f.isShowing())frame = (NewFrame) f;
	}

	/** Starts a round and waits until the rabbit stands on the 1. */
	void round() throws Exception {start(); click(frame.playbLabel); waitFor(() -> frame.helpbenabled && !frame.wait, 20);}

	/**
	 * dispatchEvent on the event thread runs the label's listeners before invokeAndWait returns.
	 */
	void click(JLabel label) throws Exception {SwingUtilities.invokeAndWait(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));}

	/** Presses a key on the focused answer box until the box shows the icon, and the digit where shown is given. */
	void answer(int code, JLabel box, Icon icon, JLabel shown) throws Exception {
		// The shown digit comes from the key code, e.g. VK_NUMPAD0 + 4 gives "4".
		String digit = Integer.toString(code >= KeyEvent.VK_NUMPAD0 ? code - KeyEvent.VK_NUMPAD0 : code - KeyEvent.VK_0);
		waitFor(() -> {frame.rightcarrotsnumLabel.dispatchEvent(new KeyEvent(frame.rightcarrotsnumLabel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
			return box.getIcon() == icon && (shown == null || shown.getText().equals(digit));}, 10);
	}

	/** Clicks Help and waits until it has shown its number and taken its carrot. */
	void help() throws Exception {
		// Help first shows its number on screen (x >= 0), then moves it off again (x < 0).
		click(frame.helpbLabel); waitFor(() -> frame.helpnumLabel.getX() >= 0, 5);
		waitFor(() -> frame.helpnumLabel.getX() < 0 && !frame.wait, 10);
	}

	/** The cells of a chain 1..10 of side-by-side cells from the rabbit's cell to row 5, by number. */
	int[][] path(){int[][] way = new int[11][]; return chain(way, frame.irabbit, 1, 1) ? way : null;}

	/**
	 * Depth-first search: way[k] is overwritten on each try, and the search succeeds only if the
	 * tenth cell lies in column 5.
	 */
	boolean chain(int[][] way, int i, int j, int k){
		way[k] = new int[]{i, j}; if(k == 10)return j == 5;
		for(int[] s : STEPS)if(frame.cellnumber[i + s[0]][j + s[1]] == k + 1 && chain(way, i + s[0], j + s[1], k + 1))return true;
		return false;
	}

	static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + 1000L*seconds;
		while(!done.getAsBoolean()){assertTrue("timed out", System.currentTimeMillis() < end); Thread.sleep(20);}
	}
}
