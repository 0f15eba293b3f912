import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

// Each test starts the game in MicroEmulator as the host does, stops its timer and drives the
// Task ticks itself.
public class FireblasterTest {

  Fireblaster fb;

  void start() throws Exception
  {
    org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Fireblaster"});
    fb = (Fireblaster) org.microemu.MIDletBridge.getCurrentMIDlet();
    fb.t.cancel();
    Thread.sleep(100);   // lets a tick already under way finish
  }

  void tick(int n)
  {
    for (int i = 0; i < n; i++)
    {
      try
      {
        new Task(fb).run();
      }
      // At this rate the host's repaint queue, called last in the tick, can race with its own
      // paint thread and throw. The tick's work is done by then.
      catch (NullPointerException e)
      {
        if (!e.getStackTrace()[0].getClassName().equals("org.microemu.device.ui.EventDispatcher")) throw e;
      }
    }
  }

  // Ticks until the condition holds, and returns how many ticks it took.
  int tickUntil(BooleanSupplier done, int max)
  {
    for (int i = 0; i <= max; i++)
    {
      if (done.getAsBoolean()) return i;
      tick(1);
    }
    fail("not reached in " + max + " ticks");
    return -1;
  }

  // Starts and plays on past the Ready animation.
  void play() throws Exception
  {
    start();
    tickUntil(() -> fb.app_state == fb.STATE_PLAY, 40);
  }

  void press(int gameAction)
  {
    fb.iv.keyPressed(fb.iv.getKeyCode(gameAction));
  }

  // Ticks until every enemy is on the screen on its way down, before any has fired.
  void waveIn()
  {
    tickUntil(() -> fb.blob[fb.NMYEND][fb.BWAIT] == 0 && fb.blob[fb.NMYEND][fb.BPATHIDX] >= 6, 150);
  }

  // Puts a man bullet at the given place.
  void bulletAt(int row, int x, int y)
  {
    fb.blob[row][fb.BX] = x;
    fb.blob[row][fb.BY] = y;
    fb.blob[row][fb.USED] = 1;
  }

  @Test
  public void startShowsTheViewAndPlaysReady() throws Exception
  {
    start();
    for (int i = 0; i < 50 && Display.getDisplay(fb).getCurrent() != fb.iv; i++) Thread.sleep(20);
    assertSame(fb.iv, Display.getDisplay(fb).getCurrent());
    assertEquals("0", fb.stringlist[0]);
    assertEquals("0", fb.stringlist[1]);
    // The host's timer may have run a tick or two: the state is on its way from STATE_SETUP_LEVEL.
    if (fb.app_state == fb.STATE_SETUP_LEVEL) tick(1);
    assertEquals(fb.STATE_READY, fb.app_state);
    int n = tickUntil(() -> fb.app_state != fb.STATE_READY, 35);
    assertTrue(n > 20);
    assertEquals(fb.STATE_PLAY, fb.app_state);
    assertEquals(0, fb.blob[fb.READYBLOB][fb.USED]);
    // A pause stops the timer and a resume starts one again; destroying the game stops it.
    fb.startApp();
    java.util.Timer resumed = fb.t;
    fb.pauseApp();
    fb.startApp();
    fb.destroyApp(true);
    for (java.util.Timer timer : new java.util.Timer[] {resumed, fb.t})
      assertThrows(IllegalStateException.class, () -> timer.schedule(new Task(fb), 1000));
  }

  @Test
  public void shipDeathsTakeLivesUntilGameOver() throws Exception
  {
    play();
    for (int lives = 2; lives >= 0; lives--)
    {
      // The ship stands still, so the wave's bullets home in on it. Once it is hit, the bullets
      // still falling are taken away, so none hits it again as it comes back.
      tickUntil(() -> fb.blob[fb.MANBLOB][fb.USED] == 2, 500);
      for (int row = fb.FIREMIN; row <= fb.FIREMAX; row++) fb.blob[row][fb.USED] = 0;
      final int left = lives;
      tickUntil(() -> fb.lives == left, 10);
      for (int life = 0; life < 3; life++)
        assertEquals(life < lives ? 1 : 0, fb.blob[28 + life][fb.USED]);
      if (lives > 0)
      {
        assertEquals(fb.BON, fb.blob[fb.MANBLOB][fb.USED]);
        assertEquals(8, fb.blob[fb.MANBLOB][fb.BIMLISTNO]);
        assertEquals(fb.STATE_SETUP_LEVEL, fb.app_state);
        tick(1);
        assertEquals(fb.STATE_READY, fb.app_state);
        tickUntil(() -> fb.app_state == fb.STATE_PLAY, 40);
        assertEquals(lives, fb.lives);
      }
    }
    assertEquals(fb.STATE_GAME_OVER, fb.app_state);
    tick(20);
    assertEquals(0, fb.lives);
  }

  @Test
  public void shootingTheWaveEndsTheLevel() throws Exception
  {
    play();
    waveIn();
    for (int row = 0; row < 3; row++)
      bulletAt(fb.MANBULLET + row, fb.blob[fb.NMYSTART + row][fb.BX], fb.blob[fb.NMYSTART + row][fb.BY]);
    tick(1);
    assertEquals(30, fb.score);
    // One enemy is left on, so the level goes on.
    tick(12);
    assertEquals(0, fb.blob[fb.NMYSTART][fb.USED]);
    assertEquals(fb.STATE_PLAY, fb.app_state);
    bulletAt(fb.MANBULLET, fb.blob[fb.NMYEND][fb.BX], fb.blob[fb.NMYEND][fb.BY]);
    tick(1);
    // While the last one explodes, the level does not end.
    while (fb.blob[fb.NMYEND][fb.USED] == 2)
    {
      assertEquals(fb.STATE_PLAY, fb.app_state);
      tick(1);
    }
    tick(1);
    assertEquals(fb.STATE_NEXT_LEVEL, fb.app_state);
    assertTrue(fb.blob[fb.MANBLOB][fb.BY] < 110);
    tickUntil(() -> fb.app_state == fb.STATE_SETUP_LEVEL, 60);
    tick(1);
    assertEquals(fb.STATE_READY, fb.app_state);
    tickUntil(() -> fb.app_state == fb.STATE_PLAY, 40);
    assertEquals(110, fb.blob[fb.MANBLOB][fb.BY]);
    for (int row = fb.NMYSTART; row <= fb.NMYEND; row++)
    {
      assertEquals(fb.BON, fb.blob[row][fb.USED]);
      assertEquals(12, fb.blob[row][fb.BPATHNO]);
      assertEquals(fb.SCREENX, fb.blob[row][fb.BX]);
    }
  }

  @Test
  public void keysMoveTheShipWithinItsBounds() throws Exception
  {
    play();
    int x = fb.blob[fb.MANBLOB][fb.BX];
    press(Canvas.RIGHT);
    tick(2);
    assertEquals(x + 8, fb.blob[fb.MANBLOB][fb.BX]);
    tick(40);
    assertEquals(110, fb.blob[fb.MANBLOB][fb.BX]);
    press(Canvas.LEFT);
    tick(1);
    assertEquals(106, fb.blob[fb.MANBLOB][fb.BX]);
    tick(40);
    assertEquals(4, fb.blob[fb.MANBLOB][fb.BX]);
    press(Canvas.RIGHT);
    tick(1);
    press(Canvas.DOWN);
    tick(3);
    assertEquals(8, fb.blob[fb.MANBLOB][fb.BX]);
  }

  @Test
  public void upFiresAtMostThreeBullets() throws Exception
  {
    play();
    int x = fb.blob[fb.MANBLOB][fb.BX], y = fb.blob[fb.MANBLOB][fb.BY];
    for (int i = 0; i < 4; i++)
    {
      press(Canvas.UP);
      tick(1);
    }
    // Each bullet has moved 4 up in each tick since it was fired.
    for (int row = 0; row < 3; row++)
    {
      assertEquals(1, fb.blob[fb.MANBULLET + row][fb.USED]);
      assertEquals(x + 7, fb.blob[fb.MANBULLET + row][fb.BX]);
      assertEquals(y - 5 - 4 * (4 - row), fb.blob[fb.MANBULLET + row][fb.BY]);
    }
    tickUntil(() -> fb.blob[fb.MANBULLET][fb.USED] == 0, 30);
    assertTrue(fb.blob[fb.MANBULLET][fb.BY] < 0);
  }

  @Test
  public void aBulletInAnEnemysBoxScoresOnce() throws Exception
  {
    play();
    waveIn();
    int[] nmy = fb.blob[fb.NMYSTART];
    bulletAt(fb.MANBULLET, nmy[fb.BX] + 9, nmy[fb.BY]);
    tick(1);
    assertEquals("0", fb.stringlist[0]);
    assertEquals(1, nmy[fb.USED]);
    fb.blob[fb.MANBULLET][fb.USED] = 0;
    bulletAt(fb.MANBULLET, nmy[fb.BX] + 8, nmy[fb.BY] + 8);
    tick(1);
    assertEquals("10", fb.stringlist[0]);
    assertEquals("10", fb.stringlist[1]);
    assertEquals(2, nmy[fb.USED]);
    assertEquals(10, nmy[fb.BIMLISTNO]);
    assertEquals(0, fb.blob[fb.MANBULLET][fb.USED]);
    bulletAt(fb.MANBULLET, nmy[fb.BX], nmy[fb.BY]);
    tick(1);
    assertEquals(10, fb.score);
    // Its explosion path holds it for seven steps, then PEND turns it off.
    // Counted from the shot, two of them have run.
    assertEquals(5, tickUntil(() -> nmy[fb.USED] == 0, 10));
  }

  @Test
  public void theWaveFiresIntoFreeBulletRows() throws Exception
  {
    play();
    int[] nmy = fb.blob[fb.NMYSTART], bull = fb.blob[fb.FIREMIN];
    tickUntil(() -> bull[fb.USED] == 1, 150);
    assertEquals(42, nmy[fb.BPATHIDX]);
    assertEquals(nmy[fb.BX] + 5, bull[fb.BX]);
    assertEquals(nmy[fb.BY] + 7, bull[fb.BY]);
    assertEquals(11, bull[fb.BPATHNO]);
    int x = bull[fb.BX], y = bull[fb.BY];
    tick(1);
    assertEquals(x - 2, bull[fb.BX]);   // the ship is to the left
    assertEquals(y + 2, bull[fb.BY]);
    // The next two enemies fill rows 8 and 9, so the last one finds no free row.
    int[] last = fb.blob[fb.NMYEND];
    tickUntil(() -> last[fb.BPATHIDX] == 42, 20);
    for (int row = fb.FIREMIN; row <= fb.FIREMAX; row++)
      assertTrue(fb.blob[row][fb.USED] == 1 && fb.blob[row][fb.BY] > last[fb.BY] + 7);
    tickUntil(() -> bull[fb.USED] == 0, 40);
    assertTrue(bull[fb.BY] > fb.SCREENY);
  }

  @Test
  public void paintDrawsStarsTextImagesAndShapes() throws Exception
  {
    play();
    fb.blob[20][fb.USED] = 1;
    Image img = Image.createImage(128, 128);
    fb.iv.paint(img.getGraphics());
    int[] px = new int[128 * 128];
    img.getRGB(px, 0, 128, 0, 0, 128, 128);
    // The host repaints the view on its own as well, so the stars are looked for by colour.
    int stars = 0, yellow = 0;
    for (int y = 0; y < 128; y++)
      for (int x = 0; x < 128; x++)
        for (int c = 0; c < fb.MAXSTARCOLS; c++)
          if ((px[y * 128 + x] & 0xffffff) == fb.startcols[c]) stars++;
    // The host smooths text, so its yellow shows in shades with red equal to green and no blue.
    for (int y = 9; y < 25; y++)
      for (int x = 3; x < 12; x++)
      {
        int p = px[y * 128 + x], r = p >> 16 & 0xff;
        if (r > 0x80 && r == (p >> 8 & 0xff) && (p & 0xff) == 0) yellow++;
      }
    assertTrue(stars > 0);
    assertTrue(yellow > 0);   // the score text
    int[] ship = fb.blob[fb.MANBLOB];
    assertEquals(0x00ffff, px[(ship[fb.BY] + 3) * 128 + ship[fb.BX] + 3] & 0xffffff);
    assertEquals(0xffff00, px[3 * 128 + 6] & 0xffffff);   // the filled shape of row 20
    // The banner turns one letter a pass and shows 11 of them.
    String text = fb.wraplist[1];
    tickUntil(() -> !fb.wraplist[1].equals(text), 2);
    assertEquals(text.substring(1) + text.charAt(0), fb.wraplist[1]);
    assertEquals(11, fb.blob[14][fb.BTWRAPLEN]);
  }

  @Test
  public void pathsWaitAndSetPlaces() throws Exception
  {
    play();
    int[] nmy = fb.blob[fb.NMYSTART];
    // PDELAY 40 holds the enemy still for 40 ticks, then its path moves on.
    tickUntil(() -> nmy[fb.BPATHIDX] == 4, 60);
    int x = nmy[fb.BX];
    tick(40);
    assertEquals(x, nmy[fb.BX]);
    tick(1);
    assertEquals(x - 4, nmy[fb.BX]);
    // At its end PABSXY puts it back at SCREENX,0 and PRPT restarts the path.
    tickUntil(() -> nmy[fb.BPATHIDX] == 0, 40);
    assertEquals(fb.SCREENX, nmy[fb.BX]);
    assertEquals(0, nmy[fb.BY]);
  }
}
