/*
 * Tests MainActivity by launching it with Robolectric and then driving it from outside. Each test
 * changes public fields of the activity or sends clicks, touches, drags and sensor events. It then
 * moves the main looper clock in 16 ms frames and checks what the screen shows. Screen state is
 * read from view text, progress bars, drawable resource ids and visibility. Robolectric shadows
 * record sounds, vibration, toasts and dialogs for the checks. A test must call launch() before
 * using the activity field or any view helper.
 */
package com.talrovik.babyyodapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** MainActivity as Android runs it: launched by Robolectric, its 1 s ticks on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so this captures the default locale before that
     * test runs, and restoreLocale puts it back after tests that change it.
     */
    private final Locale locale = Locale.getDefault();
    private ActivityController<MainActivity> controller;
    private MainActivity a;

    @Before
    public void pauseFrames() {
        // Frames then come only as the clock moves, so ticks and animations keep their times.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Without this, the Spanish locale set by one test would stay as the default for the tests
     * that run after it.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * After setup, the clock moves one 16 ms frame so that work posted during startup runs before
     * any view is read.
     */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        run(16);
    }

    /** Moves the clock on frame by frame. */
    private static void run(long ms) {
        // Steps are at most 16 ms, so run(1000) takes 63 idles: 62 of 16 ms (992 ms) and a last
        // one of 8 ms.
        for (long left = ms; left > 0; left -= 16) {
            ShadowLooper.idleMainLooper(Math.min(16, left), TimeUnit.MILLISECONDS);
        }
    }

    private static void tick() {
        run(1000);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int progress(int id) {
        return ((ProgressBar) a.findViewById(id)).getProgress();
    }

    /**
     * The shadow reports which resource the drawable was loaded from, so a test can compare it
     * with an R.drawable id.
     */
    private int image(int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private ShadowSoundPool sounds() {
        return shadowOf(a.sonidosbasicos);
    }

    /**
     * The coordinates are local to the view that gets the event, and one fixed time is used for
     * down and event time.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Drags an item by hand and lets it go over the middle of the target view. */
    private void drop(int item, int target) {
        View from = a.findViewById(item), to = a.findViewById(target);
        int[] f = new int[2], t = new int[2];
        from.getLocationOnScreen(f);
        to.getLocationOnScreen(t);
        // The offsets are measured from the dragged view's own top-left, so the pointer ends over
        // the target's centre. For example, with the source at (100, 200) and a 100 by 60 target
        // at (300, 400), x = 300 + 50 - 100 = 250 and y = 400 + 30 - 200 = 230.
        float x = t[0] + to.getWidth() / 2f - f[0], y = t[1] + to.getHeight() / 2f - f[1];
        touch(from, MotionEvent.ACTION_DOWN, 10, 10);
        touch(from, MotionEvent.ACTION_MOVE, x, y);
        touch(from, MotionEvent.ACTION_UP, x, y);
    }

    private void assertCounters(String food, String soap, String medicine) {
        assertEquals(food, text(R.id.textViewComidaMia));
        assertEquals(soap, text(R.id.textViewJabonMio));
        assertEquals(medicine, text(R.id.textViewMedicinaMia));
    }

    /**
     * The sleep bar is expected to start at 5 and gain 5 on each tick.
     */
    @Test
    public void freshGameShowsStartWindowAndRunsTicks() {
        launch();
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start.isShowing());
        start.findViewById(R.id.buttonterminos).performClick();
        assertFalse(start.isShowing());

        assertEquals("DAY 1", text(R.id.textViewDay));
        assertEquals("LEVEL: 1", text(R.id.textViewLevel));
        assertEquals("EXP: 0/1000", text(R.id.textViewStatus));
        assertEquals("0", text(R.id.textViewBeskar));
        assertCounters("10", "10", "1");
        assertEquals(5, progress(R.id.progressBarSleep));
        tick();
        assertEquals(10, progress(R.id.progressBarSleep));
    }

    /**
     * The second launch must show no new dialog, so the latest dialog is still the first one. The
     * 15 on the sleep bar is 5 for each of the two launches plus 5 for the one tick. The 585 on
     * the food bar is 595 after feeding less the 10 drained by the tick.
     */
    @Test
    public void savedGameResumesWithoutStartWindow() {
        launch();
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(R.id.buttonterminos).performClick();
        drop(R.id.foodmioani, R.id.mouth);
        tick();
        controller.pause().stop().destroy();

        launch();
        assertSame(start, ShadowDialog.getLatestDialog());
        assertEquals("EXP: 100/1000", text(R.id.textViewStatus));
        assertCounters("9", "10", "1");
        assertEquals(15, progress(R.id.progressBarSleep));
        assertEquals(585, progress(R.id.progressBarFood));
    }

    /**
     * Each tick takes 10 from the love, food and hygiene bars, from 500 to 490. Setting dirt to
     * 255 switches the head and both ears to their dirty images on the next tick.
     */
    @Test
    public void tickDrainsNeedsAndShowsDirt() {
        launch();
        tick();
        assertEquals(490, progress(R.id.progressBarHeart));
        assertEquals(490, progress(R.id.progressBarFood));
        assertEquals(490, progress(R.id.progressBarShit));
        assertEquals(R.drawable.head, image(R.id.head));

        a.suciedad = 255;
        tick();
        assertEquals(R.drawable.sucio1, image(R.id.head));
        assertEquals(R.drawable.leftearsucio1, image(R.id.leftear));
        assertEquals(R.drawable.rightearsucio1, image(R.id.rightear));
    }

    @Test
    public void spanishDeviceShowsSpanishTexts() {
        Locale.setDefault(new Locale("es", "ES"));
        launch();
        assertEquals("DÍA 1", text(R.id.textViewDay));
        assertEquals("NIVEL: 1", text(R.id.textViewLevel));
    }

    /**
     * Setting tiredness to 1000 makes the next tick close the day. The reward of level 1 times 10
     * shows in the Beskar counter only after one more tick.
     */
    @Test
    public void completedDayPaysBeskarAndShowsToast() {
        launch();
        a.cansancio = 1000;
        tick();
        assertEquals("DAY 2", text(R.id.textViewDay));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals("Day 1 completed\n\nYou win 10 Beskar\n\n(Level: 1 x 10)", toast.getText().toString());
        tick();
        assertEquals("10", text(R.id.textViewBeskar));
    }

    /**
     * A full 1000 exp makes the next tick raise the level, set exp back to 0 and double the bar's
     * maximum to 2000.
     */
    @Test
    public void fullExpRaisesLevel() {
        launch();
        a.exp = 1000;
        tick();
        assertEquals("LEVEL: 2", text(R.id.textViewLevel));
        assertEquals("EXP: 0/2000", text(R.id.textViewStatus));
        assertEquals(2000, ((ProgressBar) a.findViewById(R.id.progressBarStatus)).getMax());
    }

    /**
     * While asleep, a tick adds 5 energy and 5 exp and plays the snore. After waking, one tick
     * takes the 5 energy back, returning to 500.
     */
    @Test
    public void sleepButtonSleepsAndWakes() {
        launch();
        a.energy = 500;
        a.findViewById(R.id.buttonSleep).performClick();
        assertEquals(R.drawable.awakeb, image(R.id.buttonSleep));
        tick();
        assertTrue(shown(R.id.closedlefteye) && shown(R.id.closedrighteye) && shown(R.id.zetas));
        assertEquals(505, progress(R.id.progressBarEnergy));
        assertEquals(5, a.exp);
        assertTrue(sounds().wasResourcePlayed(R.raw.ronquido));

        a.findViewById(R.id.buttonSleep).performClick();
        assertEquals(R.drawable.sleep, image(R.id.buttonSleep));
        tick();
        assertFalse(shown(R.id.zetas));
        assertEquals(500, progress(R.id.progressBarEnergy));
    }

    /**
     * Positions are fractions of the window's size, so they keep the same meaning whatever screen
     * size Robolectric uses. Holding the head for two frames gives 5 exp. The first move gives one
     * point of love and starts vibration. The later moves, 200 ms on, give no more love, and by
     * then vibration has stopped.
     */
    @Test
    public void pettingTheHeadGivesExpAndLove() {
        launch();
        View head = a.findViewById(R.id.head);
        View screen = a.getWindow().getDecorView();
        float w = screen.getWidth(), h = screen.getHeight();
        touch(head, MotionEvent.ACTION_DOWN, 10, 10);
        run(32);
        assertEquals(5, a.exp);

        int love = progress(R.id.progressBarHeart);
        touch(head, MotionEvent.ACTION_MOVE, w * 0.10f, h * 0.07f);
        assertEquals(love + 1, progress(R.id.progressBarHeart));
        assertTrue(vibrating());
        run(200);
        touch(head, MotionEvent.ACTION_MOVE, w * 0.50f, h * 0.07f);
        touch(head, MotionEvent.ACTION_MOVE, w * 0.10f, h * 0.20f);
        assertEquals(love + 1, progress(R.id.progressBarHeart));
        assertFalse(vibrating());
        touch(head, MotionEvent.ACTION_UP, w * 0.10f, h * 0.20f);
    }

    private boolean vibrating() {
        return shadowOf(a.getSystemService(Vibrator.class)).isVibrating();
    }

    /**
     * Dropping on the body changes nothing. With the food stock set to 0, a drop on the mouth no
     * longer changes the food bar or exp.
     */
    @Test
    public void foodDroppedOnTheMouthFeeds() {
        launch();
        drop(R.id.foodmioani, R.id.mouth);
        assertEquals(595, progress(R.id.progressBarFood));
        assertEquals("EXP: 100/1000", text(R.id.textViewStatus));
        assertEquals("9", text(R.id.textViewComidaMia));
        assertTrue(sounds().wasResourcePlayed(R.raw.mastica));

        drop(R.id.foodmioani, R.id.body);
        assertEquals("9", text(R.id.textViewComidaMia));
        a.tengocomida = 0;
        drop(R.id.foodmioani, R.id.mouth);
        assertEquals(595, progress(R.id.progressBarFood));
        assertEquals("EXP: 100/1000", text(R.id.textViewStatus));
    }

    /**
     * A pill raises health from 500 to 600, adds 300 exp and uses up the one starting pill.
     */
    @Test
    public void pillDroppedOnTheMouthHeals() {
        launch();
        a.salud = 500;
        drop(R.id.pildoraani, R.id.mouth);
        assertEquals(600, progress(R.id.progressBarHealth));
        assertEquals("EXP: 300/1000", text(R.id.textViewStatus));
        assertEquals("0", text(R.id.textViewMedicinaMia));
        assertTrue(sounds().wasResourcePlayed(R.raw.traga));
    }

    /**
     * The accelerometer must be added to the shadow manager before launch so that the activity can
     * find it. A z reading of 20 counts as a shake: it uses one soap, adds 100 exp and shows the
     * water image, which is gone after 1100 ms. With no soap left, even a reading of 40 changes
     * nothing.
     */
    @Test
    public void shakeWithSoapBathes() {
        SensorManager manager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        ShadowSensorManager sensors = shadowOf(manager);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        launch();
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 20}).build());
        assertEquals(595, progress(R.id.progressBarShit));
        assertEquals("EXP: 100/1000", text(R.id.textViewStatus));
        assertEquals("9", text(R.id.textViewJabonMio));
        assertTrue(sounds().wasResourcePlayed(R.raw.water));
        assertTrue(shown(R.id.imageViewWater));
        run(1100);
        assertEquals(View.GONE, a.findViewById(R.id.imageViewWater).getVisibility());

        int clean = progress(R.id.progressBarShit);
        a.tengojabon = 0;
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 40}).build());
        assertEquals(clean, progress(R.id.progressBarShit));
        assertEquals("EXP: 100/1000", text(R.id.textViewStatus));
    }

    @Test
    public void soapButtonShowsThePhoneHint() {
        launch();
        a.findViewById(R.id.jabonmio).performClick();
        assertTrue(shown(R.id.imageViewPhone));
        run(1100);
        assertFalse(shown(R.id.imageViewPhone));
    }

    /**
     * After death, 3 s pass without the sleep bar moving, which shows the ticks have stopped.
     * Restart puts back full health, the starting stocks and the sleep bar's starting 5, and the
     * ticks resume.
     */
    @Test
    public void deathStopsTicksAndRestartBeginsAgain() {
        launch();
        a.salud = 0;
        tick();
        assertEquals(R.drawable.headdead, image(R.id.head));
        assertEquals(R.drawable.bodydead, image(R.id.body));
        assertTrue(shown(R.id.buttonRestart));
        int day = progress(R.id.progressBarSleep);
        run(3000);
        assertEquals(day, progress(R.id.progressBarSleep));

        a.findViewById(R.id.buttonRestart).performClick();
        assertEquals(R.drawable.head, image(R.id.head));
        assertEquals(R.drawable.body, image(R.id.body));
        assertFalse(shown(R.id.buttonRestart));
        assertEquals(1000, progress(R.id.progressBarHealth));
        assertCounters("10", "10", "1");
        assertEquals(5, progress(R.id.progressBarSleep));
        tick();
        assertEquals(10, progress(R.id.progressBarSleep));
    }

    /**
     * The loop runs at most 40 * 63 frames, the same as 40 calls to tick(), and stops after three
     * sounds. Clearing the record after each sound lets the next play be seen on its own frame.
     * The mouth must be visible in every frame where a sound played.
     */
    @Test
    public void idleRoutinesOpenTheMouthWithTheirSound() {
        launch();
        int played = 0;
        for (int frame = 0; frame < 40 * 63 && played < 3; frame++) {
            run(16);
            boolean sound = sounds().wasResourcePlayed(R.raw.aw) || sounds().wasResourcePlayed(R.raw.aaw)
                    || sounds().wasResourcePlayed(R.raw.aaaw) || sounds().wasResourcePlayed(R.raw.aaaaaw);
            if (sound) {
                assertTrue(shown(R.id.mouth));
                sounds().clearPlayed();
                played++;
            }
        }
        assertEquals(3, played);
    }

    /**
     * While dead, the cart opens no dialog. From 22 Beskar, soap costs 1 (22 to 21), medicine 20
     * (21 to 1) and food 1 (1 to 0). A purchase the player cannot pay for changes no stock and
     * shows a toast with the balance. No toast appears before the first refused purchase.
     */
    @Test
    public void shopSellsForBeskar() {
        launch();
        Dialog start = ShadowDialog.getLatestDialog();
        a.dead = true;
        a.findViewById(R.id.carrito).performClick();
        assertSame(start, ShadowDialog.getLatestDialog());

        a.dead = false;
        a.beskar = 22;
        a.findViewById(R.id.carrito).performClick();
        AlertDialog shop = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(start, shop);
        shop.findViewById(R.id.buttonJabon).performClick();
        assertEquals("11", text(R.id.textViewJabonMio));
        assertEquals("21", text(R.id.textViewBeskar));
        shop.findViewById(R.id.buttonMedicina).performClick();
        assertEquals("2", text(R.id.textViewMedicinaMia));
        assertEquals("1", text(R.id.textViewBeskar));
        assertNull(ShadowToast.getLatestToast());
        shop.findViewById(R.id.buttonMedicina).performClick();
        assertEquals("You have 1 Beskar", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(R.id.textViewMedicinaMia));

        shop.findViewById(R.id.buttonFood).performClick();
        assertEquals("11", text(R.id.textViewComidaMia));
        assertEquals("0", text(R.id.textViewBeskar));
        shop.findViewById(R.id.buttonFood).performClick();
        assertEquals("You have 0 Beskar", ShadowToast.getTextOfLatestToast());
        assertEquals("11", text(R.id.textViewComidaMia));
    }

    /**
     * Starting hunger and dirt at 255, both warnings play on the first tick, stay silent for the
     * next nine and play again on the tenth, so they repeat every ten ticks from this start.
     */
    @Test
    public void hungerAndDirtWarnAtEachFiftyFrom250() {
        launch();
        a.hambre = 255;
        a.suciedad = 255;
        tick();
        assertTrue(sounds().wasResourcePlayed(R.raw.stomachsound));
        assertTrue(sounds().wasResourcePlayed(R.raw.fartssound));
        sounds().clearPlayed();
        for (int i = 0; i < 9; i++) tick();
        assertFalse(sounds().wasResourcePlayed(R.raw.stomachsound));
        assertFalse(sounds().wasResourcePlayed(R.raw.fartssound));
        tick();
        assertTrue(sounds().wasResourcePlayed(R.raw.stomachsound));
        assertTrue(sounds().wasResourcePlayed(R.raw.fartssound));
    }
}
