/*
 * Runs a virtual pet on a single Android screen. A one-second tick, mStatusChecker, first updates
 * the pet's meters in sistemanumerico and saves them to the activity's preferences. It then plays
 * a random idle animation or the sleep routine. On zero health it switches to dead sprites and
 * stops ticking until the restart button is pressed. Touch listeners on the head, food and pill
 * images, plus an accelerometer listener, raise love, hunger, health and suciedad and award
 * experience. The flags acariciar, comer, medicar and movimiento mark an interaction in progress
 * and block the others and the idle animations. onResume builds the sound pool, registers the
 * sensor and starts ticking; onPause undoes this and finishes the activity, so state survives only
 * through the preferences read in loadData.
 */
package com.talrovik.babyyodapp;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Image views for the pet's body parts and the draggable items, bound once in onCreate. The
     * closed eyelids and the mouth are overlays that the code shows and hides to blink, sleep or
     * speak.
     */
    ImageView cabeza,orejaizquierda,orejaderecha,parpadoizquierdocerrado,parpadoderechocerrado,boca,corazon,food,cuerpo,medicine;
    ImageView botondormir, botoncart,botonjabon,agua,phone;
    /**
     * Text views for the counters and inventory. expmomento holds the floating "EXP: + n" label
     * that animaciontextoexp shrinks and then empties.
     */
    TextView textodia, textobeskar, textonivel, textoexp, micomida, mijabon, mimedicina, expmomento, zzz;
    Button compracomida, comprajabon, compramedicina, botonaceptar, resetear;
    /**
     * Rebuilt by resetanimations and resetanimationsforeat on every call; they hold the
     * placeholder animations attached to the face parts to stop whatever was playing.
     */
    RotateAnimation resetrotations;
    TranslateAnimation resetmoves;

    /**
     * clickboton records a sleep request from the button. dormido is reset to false at the start
     * of every tick and set true only when that tick runs the sleep branch. acariciar, comer,
     * movimiento and medicar are true while petting, feeding, bathing or medicating is in
     * progress. dead is set by sistemanumerico when health reaches zero.
     */
    boolean clickboton, cicloprincipal, dormido, pause,activarpedos, activarhambre, acariciar, comer,movimiento,medicar,dead;
    /**
     * Shake detection state: mAccelCurrent and mAccelLast are the last two acceleration
     * magnitudes, and mAccel is their smoothed change, compared against 9.0 in the sensor
     * listener.
     */
    private SensorManager mSensorManager;
    private float mAccel;
    private float mAccelCurrent;
    private float mAccelLast;
    /**
     * randomone is this tick's idle-animation roll, from 0 to 10. almacenado is the last roll that
     * actually played, so the same idle animation never plays on two consecutive rolls.
     */
    int randomone, almacenado;

    /**
     * width and height hold the display size in pixels. The real* fields hold a touch position as
     * a percentage of that size, without the percent sign. realequis and realigriega are shared by
     * head petting and food dragging; realequisb and realigriegab are used only for the pill.
     */
    float width,height,realequis,realigriega,realequisb,realigriegab;
    /**
     * Raw position of the latest head touch, relative to the head view.
     */
    int x,y;

    /**
     * Pet meters and inventory. amor, hambre, suciedad, cansancio, energy and salud are clamped by
     * sistemanumerico to the 0 to 1000 scale of their progress bars. exp counts toward limitexp,
     * which equals 1000 times nivel after each level-up. beskar is the shop currency. The tengo*
     * fields count owned food, soap and medicine.
     */
    int dia, beskar, amor, cansancio, hambre, suciedad,status,energy,salud,exp,limitexp,nivel, tengocomida, tengojabon, tengomedicina;
    /**
     * Sample IDs returned by SoundPool.load in onResume; play takes these IDs.
     */
    int idroncar, idpedos, idhambre,sonidotwo,sonidoone,sonidothree,sonidofour,sonidofive,sonidoagua,sonidomasticar,sonidotrago;
    /**
     * Created anew in every onResume and released in onPause, so no sample or stream ID stays
     * valid across a pause.
     */
    SoundPool sonidosbasicos;
    // Stream IDs returned by play, which stop takes; the IDs above are the loaded sounds.
    int flujoroncar, flujopedos, flujohambre;
    /**
     * cargastatus shows experience and has its maximum kept at limitexp. The other bars use a
     * maximum of 1000, set in onCreate.
     */
    ProgressBar cargaamor, cargadia, cargasuciedad, cargahambre, cargaenergia, cargasalud, cargastatus;
    /**
     * Persisted as FIRSTAC. Once loadData has run, it is true, meaning saved state exists or
     * defaults have just been filled in.
     */
    boolean primeravez;
    /**
     * Created in onResume on the main thread, so every posted tick runs on the UI thread.
     */
    private Handler mHandler;
    /**
     * Delay between ticks in milliseconds. Every per-tick rate in sistemanumerico, such as -5
     * hunger, is therefore roughly per second.
     */
    private int mInterval = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All interaction flags start cleared; dead and the meters come from loadData a few lines
        // below.
        clickboton = false;
        cicloprincipal = true;
        dormido=false;
        pause=false;
        activarpedos=false;
        activarhambre=false;
        acariciar=false;
        movimiento=false;
        medicar=false;
        textodia = findViewById(R.id.textViewDay);
        textobeskar = findViewById(R.id.textViewBeskar);
        textonivel = findViewById(R.id.textViewLevel);
        textoexp = findViewById(R.id.textViewStatus);
        zzz = findViewById(R.id.zetas);
        cargaamor = findViewById(R.id.progressBarHeart);
        // A maximum of 1000 matches the clamp ranges in sistemanumerico, so a full meter fills its
        // bar exactly.
        cargaamor.setMax(1000);
        cargadia =  findViewById(R.id.progressBarSleep);
        cargadia.setMax(1000);
        cargasuciedad = findViewById(R.id.progressBarShit);
        cargasuciedad.setMax(1000);
        cargahambre = findViewById(R.id.progressBarFood);
        cargahambre.setMax(1000);
        cargaenergia =findViewById(R.id.progressBarEnergy);
        cargaenergia.setMax(1000);
        cargasalud =findViewById(R.id.progressBarHealth);
        cargasalud.setMax(1000);
        agua =findViewById(R.id.imageViewWater);
        cabeza =  findViewById(R.id.head);
        orejaizquierda =  findViewById(R.id.leftear);
        orejaderecha =  findViewById(R.id.rightear);
        parpadoizquierdocerrado =  findViewById(R.id.closedlefteye);
        parpadoderechocerrado =  findViewById(R.id.closedrighteye);
        boca =  findViewById(R.id.mouth);
        corazon =  findViewById(R.id.heart);
        food = findViewById(R.id.foodmioani);
        cuerpo = findViewById(R.id.body);
        medicine =findViewById(R.id.pildoraani);
        expmomento = findViewById(R.id.momentExp);
        botondormir =  findViewById(R.id.buttonSleep);
        botoncart = findViewById(R.id.carrito);
        botonjabon = findViewById(R.id.jabonmio);
        // Closed eyelids and mouth start hidden, so the pet opens with eyes open and mouth closed.
        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
        parpadoderechocerrado.setVisibility(View.INVISIBLE);
        boca.setVisibility(View.INVISIBLE);
        micomida = findViewById(R.id.textViewComidaMia);
        mimedicina = findViewById(R.id.textViewMedicinaMia);
        mijabon = findViewById(R.id.textViewJabonMio);
        phone = findViewById(R.id.imageViewPhone);
        // The phone image appears only during the soap-button animation.
        phone.setVisibility(View.INVISIBLE);
        resetear=findViewById(R.id.buttonRestart);
        // Must run before cargastatus.setMax below, because limitexp is zero until loadData fills
        // it from preferences or defaults.
        loadData();
        cargastatus =findViewById(R.id.progressBarStatus);
        cargastatus.setMax(limitexp);

        botondormir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press toggles on dormido as set by the latest tick, not on clickboton.
                // Waking is only possible after a tick has run the sleep branch; a second press
                // before then leaves clickboton true. Dead pets ignore the button.
                if(dormido==false & dead==false) {
                    clickboton = true;
                    botondormir.setImageResource(R.drawable.awakeb);
                }else if(dormido==true & dead==false){
                    clickboton=false;
                    botondormir.setImageResource(R.drawable.sleep);
                }
            }
        });

        botoncart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop opens only while the pet is alive.
                if(!dead)showAlertDialogButtonClicked();
            }
        });

        botonjabon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler changes no meters or inventory. It shows the phone image shrinking
                // to zero toward its bottom centre over one second and hides it afterwards.
                if(!dead){
                    phone.setVisibility(View.VISIBLE);
                    Animation rad =  new ScaleAnimation( 1f, 0.0f, 1f,
                            0.0f,
                            Animation.RELATIVE_TO_SELF, .5f,
                            Animation.RELATIVE_TO_SELF, 1.0f);
                    // Fill-after keeps the collapsed state on screen until onAnimationEnd clears
                    // it and hides the view.
                    rad.setFillAfter(true);
                    rad.setDuration(1000);
                    phone.startAnimation(rad);
                    rad.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            phone.clearAnimation();
                            phone.setVisibility(View.INVISIBLE);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }

            }
        });

        cabeza.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The raw coordinates are relative to the head view, not to the screen.
                int eventAction=event.getAction();
                x = (int) event.getX();
                y = (int) event.getY();
                // Petting is ignored while the pet sleeps, eats, bathes, takes medicine or is
                // dead. The listener still returns true below, so the gesture is consumed either
                // way.
                if (dormido==false & comer==false & movimiento==false & medicar==false & dead==false) {
                    switch (eventAction) {
                        case MotionEvent.ACTION_DOWN:
                            boca.setVisibility(View.INVISIBLE);
                            // Setting acariciar blocks feeding, medicine, bathing, sleep and idle
                            // animations until the head has finished returning after release.
                            acariciar=true;
                            // Stops any idle animation still attached to the face and hides the
                            // eyelids and mouth before the petting pose starts.
                            resetanimations();
                            // The head sinks 20 px over 500 ms and stays down through fill-after
                            // until ACTION_UP plays the reverse move.
                            Animation move7 = new TranslateAnimation(0, 0, 0, 20);
                            move7.setDuration(500);
                            move7.setFillAfter(true);
                            cabeza.startAnimation(move7);
                            cabeza.setVisibility(View.VISIBLE);
                            parpadoizquierdocerrado.clearAnimation();
                            parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                            parpadoderechocerrado.clearAnimation();
                            parpadoderechocerrado.setVisibility(View.INVISIBLE);
                            parpadoizquierdocerrado.setVisibility(View.VISIBLE);
                            parpadoizquierdocerrado.startAnimation(move7);
                            parpadoderechocerrado.setVisibility(View.VISIBLE);
                            parpadoderechocerrado.startAnimation(move7);

                            // The ears tilt 10 degrees outward in opposite directions. Each pivots
                            // at its horizontal centre and 40 % of its height.
                            RotateAnimation rotate13 = new RotateAnimation(
                                    0,
                                    10,
                                    RotateAnimation.RELATIVE_TO_SELF, .5f,
                                    RotateAnimation.RELATIVE_TO_SELF, .4f);
                            rotate13.setDuration(500);
                            rotate13.setRepeatCount(0);
                            orejaizquierda.setAnimation(rotate13);

                            RotateAnimation rotate14 = new RotateAnimation(
                                    0,
                                    -10,
                                    RotateAnimation.RELATIVE_TO_SELF, .5f,
                                    RotateAnimation.RELATIVE_TO_SELF, .4f);
                            rotate14.setDuration(500);
                            rotate14.setRepeatCount(0);
                            orejaderecha.setAnimation(rotate14);
                            // The listener is attached after startAnimation but still receives
                            // onAnimationStart, because the animation begins on the next drawn
                            // frame.
                            move7.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                                    parpadoderechocerrado.setVisibility(View.INVISIBLE);
                                    // Each press awards 5 experience, however long the finger
                                    // stays down.
                                    exp=exp+5;
                                    cargastatus.setProgress(exp);
                                    textoexp.setText("EXP: " + exp + "/" + limitexp);
                                    animaciontextoexp();
                                    expmomento.setText("EXP: + 5");
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                                    parpadoderechocerrado.setVisibility(View.INVISIBLE);
                                    boca.setVisibility(View.INVISIBLE);
                                    // A zero-length rotation from 10 to 10 degrees, repeated
                                    // forever, holds the left ear tilted while the finger stays
                                    // down; rotate16 does the same for the right ear at -10.
                                    RotateAnimation rotate15 = new RotateAnimation(
                                            10,
                                            10,
                                            RotateAnimation.RELATIVE_TO_SELF, .5f,
                                            RotateAnimation.RELATIVE_TO_SELF, .4f);
                                    rotate15.setDuration(0);
                                    rotate15.setRepeatCount(Animation.INFINITE);
                                    orejaizquierda.setAnimation(rotate15);

                                    RotateAnimation rotate16 = new RotateAnimation(
                                            -10,
                                            -10,
                                            RotateAnimation.RELATIVE_TO_SELF, .5f,
                                            RotateAnimation.RELATIVE_TO_SELF, .4f);
                                    rotate16.setDuration(0);
                                    rotate16.setRepeatCount(Animation.INFINITE);
                                    orejaderecha.setAnimation(rotate16);
                                }
                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int x1 = (int) event.getX();
                            int y1 = (int) event.getY();
                            // The screen size is read on every move event and stored in the shared
                            // width and height fields.
                            Display display = getWindowManager().getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);
                            width = size.x;
                            height = size.y;
                            // On a 1080 x 1920 display, a touch at x1 = 200 and y1 = 150 gives
                            // realequis ≈ 18.5 and realigriega ≈ 7.8. The test below accepts that
                            // point.
                            realequis = (x1 / width)*100;
                            realigriega = (y1 / height)*100;
                            // Stroking counts only in the band from 0 to 14 % of screen height and
                            // 0 to 35 % of screen width, measured from the head view's top-left
                            // corner.
                            boolean moverarriba = (realigriega < 14) & (realigriega > 0) & (realequis > 0) & (realequis < 35) ;
                            if (moverarriba) {
                                Vibrator r = (Vibrator) MainActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                                // VibrationEffect exists from API 26, so older devices use the
                                // duration-only call below.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // Before API 26 only a duration can be given.
                                    r.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                                } else {
                                    r.vibrate(15);
                                }
                                // Each qualifying move event adds 1 love, up to the 1000 cap. A
                                // long stroke therefore fills the meter quickly, since move events
                                // arrive many times a second.
                                if (amor < 1000) {
                                    amor = amor + 1;
                                    cargaamor.setProgress(amor);
                                } else if (amor == 1000) amor = amor + 0;
                            }
                            break;
                        // On release, the eyelids and mouth are hidden and the head rises back 20
                        // px over 500 ms.
                        case MotionEvent.ACTION_UP:
                            parpadoizquierdocerrado.clearAnimation();
                            parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                            parpadoderechocerrado.clearAnimation();
                            parpadoderechocerrado.setVisibility(View.INVISIBLE);
                            boca.setVisibility(View.INVISIBLE);
                            Animation move9 = new TranslateAnimation(0, 0, 20, 0);
                            move9.setDuration(500);
                            move9.setFillAfter(true);
                            cabeza.startAnimation(move9);
                            cabeza.setVisibility(View.VISIBLE);
                            move9.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // Removes the infinite hold rotations so the ears can swing
                                    // back from ±10 degrees to rest.
                                    orejaizquierda.setAnimation(null);
                                    orejaderecha.setAnimation(null);
                                    RotateAnimation rotate18 = new RotateAnimation(
                                            10,
                                            0,
                                            RotateAnimation.RELATIVE_TO_SELF, .5f,
                                            RotateAnimation.RELATIVE_TO_SELF, .4f);
                                    rotate18.setDuration(500);
                                    rotate18.setRepeatCount(0);
                                    orejaizquierda.setAnimation(rotate18);

                                    RotateAnimation rotate19 = new RotateAnimation(
                                            -10,
                                            0,
                                            RotateAnimation.RELATIVE_TO_SELF, .5f,
                                            RotateAnimation.RELATIVE_TO_SELF, .4f);
                                    rotate19.setDuration(500);
                                    rotate19.setRepeatCount(0);
                                    orejaderecha.setAnimation(rotate19);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // acariciar is cleared only when the return animation ends, so
                                    // other interactions stay blocked for those 500 ms after
                                    // release.
                                    acariciar=false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            break;
                    }
                }
                // Returning true even when the guard fails keeps this view the target of the
                // gesture, so its MOVE and UP events arrive here.
                return true;

            }

        });


        food.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        int eventAction1=event.getAction();
                                        int x2 = (int) event.getX();
                                        int y2 = (int) event.getY();
                                        // The display size is refreshed on every event so the
                                        // percentages below use the current orientation's width
                                        // and height.
                                        Display display = getWindowManager().getDefaultDisplay();
                                        Point size = new Point();
                                        display.getSize(size);
                                        width = size.x;
                                        height = size.y;
                                        // Feeding requires at least one food item, which is
                                        // checked on every event. The UP handler therefore always
                                        // finds tengocomida ≥ 1 and the count cannot go negative.
                                        if (dormido==false & acariciar==false & movimiento==false & medicar==false & tengocomida>=1 & dead==false) {
                                            // Runs on every event of the drag. It clears face
                                            // animations and shows the open mouth while the food
                                            // is held.
                                            resetanimationsforeat();
                                            switch (eventAction1) {
                                                case MotionEvent.ACTION_DOWN:
                                                    comer=true;
                                                    break;
                                                case MotionEvent.ACTION_MOVE:
                                                    food.setVisibility(View.VISIBLE);
                                                    // The start and end offsets are equal, so the food
                                                    // is drawn fixed at (x2 - 25, y2 - 200) from its
                                                    // layout position. A touch at (100, 50) inside the
                                                    // food view draws it 75 px right and 150 px up,
                                                    // keeping the item above the finger.
                                                    Animation move10 = new TranslateAnimation(x2 - 25, x2 - 25, y2 - 200, y2 - 200);
                                                    move10.setDuration(200);
                                                    move10.setFillAfter(true);
                                                    food.startAnimation(move10);
                                                    food.setVisibility(View.VISIBLE);
                                                    // Infinite repeat with fill-after holds the offset
                                                    // until the next move event starts a new translation
                                                    // or UP clears it.
                                                    move10.setRepeatCount(Animation.INFINITE);
                                                    // Only the last move position is kept. ACTION_UP
                                                    // judges the drop by these values, not by the
                                                    // release point.
                                                    realequis = (x2 / width) * 100;
                                                    realigriega = (y2 / height) * 100;
                                                    move10.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {

                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {

                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {

                                                        }
                                                    });
                                                    break;

                                                case MotionEvent.ACTION_UP:
                                                    // Clearing the animation snaps the food image back
                                                    // to its layout position, whether or not it was
                                                    // eaten.
                                                    food.clearAnimation();
                                                    food.setVisibility(View.VISIBLE);
                                                    comer=false;
                                                    boca.setVisibility(View.INVISIBLE);
                                                    // The target lies above the food view, hence the
                                                    // negative vertical range. On a 1080 x 1920 screen,
                                                    // a last move at y2 = -900 and x2 = 400 gives about
                                                    // -46.9 % and 37.0 %, which feeds the pet.
                                                    boolean click = (realigriega < -40) & (realigriega > -55) & (realequis > 20) & (realequis < 60);
                                                    if (click) {
                                                        // Hunger may exceed 1000 here. The next tick
                                                        // subtracts 5 and clamps the result to 1000.
                                                        hambre=hambre+100;
                                                        sonidosbasicos.play(sonidomasticar, 1, 1, 1, 0, 1);
                                                        exp=exp+100;
                                                        cargahambre.setProgress(hambre);
                                                        cargastatus.setProgress(exp);
                                                        textoexp.setText("EXP: " + exp + "/" + limitexp);
                                                        animaciontextoexp();
                                                        expmomento.setText("EXP: + 100");
                                                        tengocomida = tengocomida - 1;
                                                        micomida.setText("" + tengocomida);
                                                    }
                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                        return true;
                                    }

                                });

        // Works like the food drag, but with a pill. It uses separate percentage fields, a target
        // further left and an added check that no feeding is in progress.
        medicine.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        int eventAction2=event.getAction();
                                        int x3 = (int) event.getX();
                                        int y3 = (int) event.getY();
                                        Display display = getWindowManager().getDefaultDisplay();
                                        Point size = new Point();
                                        display.getSize(size);
                                        width = size.x;
                                        height = size.y;
                                        if (dormido==false & acariciar==false & movimiento==false & comer==false & tengomedicina>=1 & dead==false) {
                                            resetanimationsforeat();
                                            switch (eventAction2) {
                                                case MotionEvent.ACTION_DOWN:
                                                    medicar=true;
                                                    // The food image is hidden while the pill is dragged
                                                    // and shown again on release.
                                                    food.setVisibility(View.INVISIBLE);
                                                    break;
                                                case MotionEvent.ACTION_MOVE:
                                                    medicine.setVisibility(View.VISIBLE);
                                                    // The same fixed-offset trick as the food drag: the
                                                    // pill is drawn at (x3 - 25, y3 - 200) from its
                                                    // layout position, so it rides above the finger.
                                                    Animation move11 = new TranslateAnimation(x3 - 25, x3 - 25, y3 - 200, y3 - 200);
                                                    move11.setDuration(200);
                                                    move11.setFillAfter(true);
                                                    medicine.startAnimation(move11);
                                                    medicine.setVisibility(View.VISIBLE);
                                                    move11.setRepeatCount(Animation.INFINITE);
                                                    realequisb = (x3 / width) * 100;
                                                    realigriegab = (y3 / height) * 100;
                                                    move11.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {

                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {

                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {

                                                        }
                                                    });
                                                    break;

                                                case MotionEvent.ACTION_UP:
                                                    medicine.clearAnimation();
                                                    medicine.setVisibility(View.VISIBLE);
                                                    food.setVisibility(View.VISIBLE);
                                                    medicar=false;
                                                    boca.setVisibility(View.INVISIBLE);
                                                    // The target is shifted left compared with food. On
                                                    // a 1080 px width, a last move at x3 = 0 gives 0 %,
                                                    // inside the -15 to 20 band.
                                                    boolean click2 = (realigriegab < -40) & (realigriegab > -55) & (realequisb > -15) & (realequisb < 20);
                                                    if (click2) {
                                                        // Health can exceed 1000 here until the next tick
                                                        // clamps it.
                                                        salud=salud+100;
                                                        sonidosbasicos.play(sonidotrago, 1, 1, 1, 0, 1);
                                                        // Medicine is worth 300 experience, three times a
                                                        // meal, and costs 20 beskar in the shop against 1
                                                        // for food.
                                                        exp=exp+300;
                                                        cargasalud.setProgress(salud);
                                                        cargastatus.setProgress(exp);
                                                        textoexp.setText("EXP: " + exp + "/" + limitexp);
                                                        animaciontextoexp();
                                                        expmomento.setText("EXP: + 300");
                                                        tengomedicina = tengomedicina - 1;
                                                        mimedicina.setText("" + tengomedicina);
                                                    }
                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                        return true;
                                    }

                                });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Up to 11 streams can play at once, on the music audio stream. Loading is asynchronous,
        // so a play call made before a sample has loaded produces no sound.
        sonidosbasicos = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
        sonidoone = sonidosbasicos.load(this, R.raw.aw, 0);
        sonidotwo = sonidosbasicos.load(this, R.raw.aaw, 0);
        sonidothree = sonidosbasicos.load(this, R.raw.aaaw, 0);
        sonidofour = sonidosbasicos.load(this, R.raw.aaaaw, 0);
        sonidofive = sonidosbasicos.load(this, R.raw.aaaaaw, 0);
        sonidoagua = sonidosbasicos.load(this, R.raw.water, 0);
        sonidomasticar = sonidosbasicos.load(this, R.raw.mastica, 0);
        idroncar = sonidosbasicos.load(this, R.raw.ronquido, 0);
        idpedos = sonidosbasicos.load(this, R.raw.fartssound, 0);
        idhambre = sonidosbasicos.load(this, R.raw.stomachsound, 0);
        sonidotrago = sonidosbasicos.load(this, R.raw.traga, 0);

        // Resets the face overlays, because an animation listener may have left the eyelids or the
        // mouth visible when the screen was left.
        boca.setVisibility(View.INVISIBLE);
        parpadoizquierdocerrado.clearAnimation();
        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
        parpadoderechocerrado.clearAnimation();
        parpadoderechocerrado.setVisibility(View.INVISIBLE);

        // Clearing pause lets the sleep branch play the snore again.
        pause=false;

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // requireNonNull throws if the sensor service is unavailable. The listener receives
        // accelerometer samples at the normal rate until onPause unregisters it.
        Objects.requireNonNull(mSensorManager).registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // Both magnitudes start at standard gravity so the first sample of a phone at rest gives a
        // change near zero instead of a false shake.
        mAccel = 0.00f; mAccelCurrent = SensorManager.GRAVITY_EARTH; mAccelLast = SensorManager.GRAVITY_EARTH;
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // Created here, on the main thread, so postDelayed in the tick runs the next tick on the
        // UI thread.
        mHandler = new Handler();
        // Runs the first tick immediately; each tick then schedules the next one a second later.
        startRepeatingTask();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Shakes no longer bathe the pet while the screen is not in the foreground.
        mSensorManager.unregisterListener(mSensorListener);
        pause=true;
        // Fart and hunger sounds are stopped by their stream IDs before the pool itself is
        // released.
        sonidosbasicos.stop(flujopedos);
        sonidosbasicos.stop(flujohambre);
        // After release the pool cannot play. onResume creates a new one, and any later play must
        // come after that.
        sonidosbasicos.release();
        // The activity closes whenever it pauses. The next launch runs onCreate again and restores
        // the pet from preferences through loadData.
        finish();
        super.onPause();
        // Removes the pending tick so no update runs against the released sound pool.
        stopRepeatingTask();
    }

    @Override
    protected void onStop() {
        // Removing callbacks when none are pending has no effect, so repeating it here and in
        // onDestroy is harmless.
        stopRepeatingTask();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRepeatingTask();
    }

    /**
     * Each tick, on the UI thread, first updates and saves the meters. It then either plays an
     * idle animation while the pet is awake, or the sleep routine when the sleep button is set and
     * no interaction is running. The finally block either posts the next tick after mInterval or,
     * once dead is set, shows the death state and stops.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {

                // dormido becomes true again only if this tick takes the sleep branch. An
                // interrupted sleep request therefore reads as awake to the sleep button.
                dormido=false;
                // runOnUiThread runs the update immediately when called on the UI thread, so a
                // dead flag set there is already visible to the checks below in this same tick.
                sistemanumerico();

                // The awake branch: it hides the sleep bubble and stops the last snore stream
                // before possibly playing an idle animation.
                if (clickboton==false&!dead){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zzz.clearAnimation();
                            zzz.setVisibility(View.INVISIBLE);
                            sonidosbasicos.stop(flujoroncar);
                        }

                    });
                    Random rand = new Random();
                    // nextInt(11) yields 0 to 10, one value per idle animation below. A roll equal
                    // to almacenado plays nothing, so that tick stays still.
                    randomone = rand.nextInt(11);
                    parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                    parpadoderechocerrado.setVisibility(View.INVISIBLE);
                    // Roll 0: the head and ears dip 20 px while the ears tilt out 10 degrees; when
                    // the dip ends, everything returns over another 500 ms. Like every case below,
                    // it is skipped while any interaction flag is set.
                    if(randomone==0&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false) {
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        // Recording the roll that played prevents the same animation on the next
                        // roll. Since almacenado starts at 0, roll 0 cannot play first.
                        almacenado = randomone;
                        Animation move2 = new TranslateAnimation(0, 0, 0, 20);
                        move2.setDuration(500);
                        move2.setFillAfter(true);
                        cabeza.startAnimation(move2);
                        cabeza.setVisibility(View.VISIBLE);
                        orejaizquierda.startAnimation(move2);
                        orejaizquierda.setVisibility(View.VISIBLE);
                        orejaderecha.startAnimation(move2);
                        orejaderecha.setVisibility(View.VISIBLE);

                        RotateAnimation rotate3 = new RotateAnimation(
                                0,
                                10,
                                RotateAnimation.RELATIVE_TO_SELF, .5f,
                                RotateAnimation.RELATIVE_TO_SELF, .4f);
                        rotate3.setDuration(500);
                        rotate3.setRepeatCount(0);
                        orejaizquierda.setAnimation(rotate3);

                        RotateAnimation rotate4 = new RotateAnimation(
                                0,
                                -10,
                                RotateAnimation.RELATIVE_TO_SELF, .5f,
                                RotateAnimation.RELATIVE_TO_SELF, .4f);
                        rotate4.setDuration(500);
                        rotate4.setRepeatCount(0);
                        orejaderecha.setAnimation(rotate4);

                        move2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                Animation move3 = new TranslateAnimation(0, 0, 20, 0);
                                move3.setDuration(500);
                                move3.setFillAfter(true);
                                cabeza.startAnimation(move3);
                                cabeza.setVisibility(View.VISIBLE);
                                orejaizquierda.startAnimation(move3);
                                orejaizquierda.setVisibility(View.VISIBLE);
                                orejaderecha.startAnimation(move3);
                                orejaderecha.setVisibility(View.VISIBLE);

                                RotateAnimation rotate5 = new RotateAnimation(
                                        10,
                                        0,
                                        RotateAnimation.RELATIVE_TO_SELF, .5f,
                                        RotateAnimation.RELATIVE_TO_SELF, .4f);
                                rotate5.setDuration(500);
                                rotate5.setRepeatCount(0);
                                orejaizquierda.setAnimation(rotate5);

                                RotateAnimation rotate6 = new RotateAnimation(
                                        -10,
                                        0,
                                        RotateAnimation.RELATIVE_TO_SELF, .5f,
                                        RotateAnimation.RELATIVE_TO_SELF, .4f);
                                rotate6.setDuration(500);
                                rotate6.setRepeatCount(0);
                                orejaderecha.setAnimation(rotate6);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                    // Roll 1: the ears flick outward and back on off-centre pivots (70 % and 30 %
                    // of width), with the eyes closed during the outward half.
                    if(randomone==1&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false) {
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        almacenado = randomone;
                        RotateAnimation rotate7 = new RotateAnimation(
                                0,
                                10,
                                RotateAnimation.RELATIVE_TO_SELF, .7f,
                                RotateAnimation.RELATIVE_TO_SELF, .4f);
                        rotate7.setDuration(500);
                        rotate7.setRepeatCount(0);
                        orejaizquierda.setAnimation(rotate7);

                        RotateAnimation rotate9 = new RotateAnimation(
                                0,
                                -10,
                                RotateAnimation.RELATIVE_TO_SELF, .3f,
                                RotateAnimation.RELATIVE_TO_SELF, .4f);
                        rotate9.setDuration(500);
                        rotate9.setRepeatCount(0);
                        orejaderecha.setAnimation(rotate9);
                        rotate7.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                                parpadoizquierdocerrado.setVisibility(View.VISIBLE);
                                parpadoderechocerrado.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                RotateAnimation rotate8 = new RotateAnimation(
                                        10,
                                        0,
                                        RotateAnimation.RELATIVE_TO_SELF, .7f,
                                        RotateAnimation.RELATIVE_TO_SELF, .4f);
                                rotate8.setDuration(500);
                                rotate8.setRepeatCount(0);
                                orejaizquierda.setAnimation(rotate8);

                                RotateAnimation rotate10 = new RotateAnimation(
                                        -10,
                                        0,
                                        RotateAnimation.RELATIVE_TO_SELF, .3f,
                                        RotateAnimation.RELATIVE_TO_SELF, .4f);
                                rotate10.setDuration(500);
                                rotate10.setRepeatCount(0);
                                orejaderecha.setAnimation(rotate10);
                                parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                                parpadoderechocerrado.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    // Roll 2: a quick 200 ms blink. The zero-distance translation serves only as a
                    // timer whose start and end callbacks show and hide the eyelids.
                    if(randomone==2&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false){
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        almacenado=randomone;
                        Animation move5 = new TranslateAnimation(0,0,0,0);
                        move5.setDuration(200);
                        move5.setFillAfter(true);
                        cabeza.startAnimation(move5);
                        cabeza.setVisibility(View.VISIBLE);
                        move5.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                parpadoizquierdocerrado.setVisibility(View.VISIBLE);
                                parpadoderechocerrado.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                                parpadoderechocerrado.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    // Roll 3: the same blink held for 500 ms.
                    if(randomone==3&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false){
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        almacenado=randomone;
                        Animation move51 = new TranslateAnimation(0,0,0,0);
                        move51.setDuration(500);
                        move51.setFillAfter(true);
                        cabeza.startAnimation(move51);
                        cabeza.setVisibility(View.VISIBLE);
                        move51.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                parpadoizquierdocerrado.setVisibility(View.VISIBLE);
                                parpadoderechocerrado.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                                parpadoderechocerrado.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    // Roll 4: the head tilts 5 degrees around a pivot at 30 % of its width while
                    // the right ear drops 15 px and the left ear swings 10 degrees. The end
                    // callback reverses all three over 400 ms.
                    if(randomone==4&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false){
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        almacenado=randomone;
                        RotateAnimation rotate16 = new RotateAnimation(
                                0,
                                5,
                                RotateAnimation.RELATIVE_TO_SELF, .3f,
                                RotateAnimation.RELATIVE_TO_SELF, .5f);
                        rotate16.setDuration(400);
                        rotate16.setRepeatCount(0);
                        cabeza.setAnimation(rotate16);
                        parpadoizquierdocerrado.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.clearAnimation();
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        rotate16.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                Animation move16 = new TranslateAnimation(0,0,0,15);
                                move16.setDuration(400);
                                move16.setFillAfter(true);
                                orejaderecha.startAnimation(move16);
                                orejaderecha.setVisibility(View.VISIBLE);

                                RotateAnimation rotate1613 = new RotateAnimation(
                                        0,
                                        10,
                                        RotateAnimation.RELATIVE_TO_SELF, .7f,
                                        RotateAnimation.RELATIVE_TO_SELF, .4f);
                                rotate1613.setDuration(400);
                                rotate1613.setRepeatCount(0);
                                orejaizquierda.setAnimation(rotate1613);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                
                                RotateAnimation rotate17 = new RotateAnimation(
                                        5,
                                        0,
                                        RotateAnimation.RELATIVE_TO_SELF, .3f,
                                        RotateAnimation.RELATIVE_TO_SELF, .5f);
                                rotate17.setDuration(400);
                                rotate17.setRepeatCount(0);
                                cabeza.setAnimation(rotate17);

                                Animation move14 = new TranslateAnimation(0,0,15,0);
                                move14.setDuration(400);
                                move14.setFillAfter(true);
                                orejaderecha.startAnimation(move14);
                                orejaderecha.setVisibility(View.VISIBLE);

                                RotateAnimation rotate1614 = new RotateAnimation(
                                        10,
                                        0,
                                        RotateAnimation.RELATIVE_TO_SELF, .7f,
                                        RotateAnimation.RELATIVE_TO_SELF, .4f);
                                rotate1614.setDuration(400);
                                rotate1614.setRepeatCount(0);
                                orejaizquierda.setAnimation(rotate1614);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                    // Roll 5: the mirror of roll 4. The head tilts -5 degrees about 70 % of its
                    // width, the left ear drops and the right ear swings.
                    if(randomone==5&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false){
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        almacenado=randomone;
                        RotateAnimation rotate14 = new RotateAnimation(
                                0,
                                -5,
                                RotateAnimation.RELATIVE_TO_SELF, .7f,
                                RotateAnimation.RELATIVE_TO_SELF, .5f);
                        rotate14.setDuration(400);
                        rotate14.setRepeatCount(0);
                        cabeza.setAnimation(rotate14);
                        parpadoizquierdocerrado.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.clearAnimation();
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        rotate14.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                                Animation move15 = new TranslateAnimation(0, 0, 0, 15);
                                move15.setDuration(400);
                                move15.setFillAfter(true);
                                orejaizquierda.startAnimation(move15);
                                orejaizquierda.setVisibility(View.VISIBLE);
                                RotateAnimation rotate1615 = new RotateAnimation(
                                        0,
                                        -10,
                                        RotateAnimation.RELATIVE_TO_SELF, .3f,
                                        RotateAnimation.RELATIVE_TO_SELF, .4f);
                                rotate1615.setDuration(400);
                                rotate1615.setRepeatCount(0);
                                orejaderecha.setAnimation(rotate1615);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                RotateAnimation rotate15 = new RotateAnimation(
                                        -5,
                                        0,
                                        RotateAnimation.RELATIVE_TO_SELF, .7f,
                                        RotateAnimation.RELATIVE_TO_SELF, .5f);
                                rotate15.setDuration(400);
                                rotate15.setRepeatCount(0);
                                cabeza.setAnimation(rotate15);
                                Animation move15 = new TranslateAnimation(0, 0, 15, 0);
                                move15.setDuration(400);
                                move15.setFillAfter(true);
                                orejaizquierda.startAnimation(move15);
                                orejaizquierda.setVisibility(View.VISIBLE);
                                RotateAnimation rotate1614 = new RotateAnimation(
                                        -10,
                                        0,
                                        RotateAnimation.RELATIVE_TO_SELF, .3f,
                                        RotateAnimation.RELATIVE_TO_SELF, .4f);
                                rotate1614.setDuration(400);
                                rotate1614.setRepeatCount(0);
                                orejaderecha.setAnimation(rotate1614);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    // Rolls 6, 7, 8 and 10 open the mouth for 500 ms while playing sonidoone,
                    // sonidotwo, sonidothree or sonidofive respectively.
                    if(randomone==6&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false){
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        almacenado=randomone;
                        Animation move6 = new TranslateAnimation(0,0,0,0);
                        move6.setDuration(500);
                        move6.setFillAfter(true);
                        cabeza.startAnimation(move6);
                        cabeza.setVisibility(View.VISIBLE);
                        move6.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                boca.setVisibility(View.VISIBLE);
                                sonidosbasicos.play(sonidoone, 1, 1, 1, 0, 1);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                boca.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    if(randomone==7&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false){
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        almacenado=randomone;
                        Animation move52 = new TranslateAnimation(0,0,0,0);
                        move52.setDuration(500);
                        move52.setFillAfter(true);
                        cabeza.startAnimation(move52);
                        cabeza.setVisibility(View.VISIBLE);
                        move52.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                boca.setVisibility(View.VISIBLE);
                                sonidosbasicos.play(sonidotwo, 1, 1, 1, 0, 1);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                boca.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    if(randomone==8&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false){
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        almacenado=randomone;
                        Animation move53 = new TranslateAnimation(0,0,0,0);
                        move53.setDuration(500);
                        move53.setFillAfter(true);
                        cabeza.startAnimation(move53);
                        cabeza.setVisibility(View.VISIBLE);
                        move53.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                boca.setVisibility(View.VISIBLE);
                                sonidosbasicos.play(sonidothree, 1, 1, 1, 0, 1);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                boca.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    // Roll 9 closes the eyes instead of opening the mouth, while playing
                    // sonidofour.
                    if(randomone==9&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false){
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        almacenado=randomone;
                        Animation move54 = new TranslateAnimation(0,0,0,0);
                        move54.setDuration(500);
                        move54.setFillAfter(true);
                        cabeza.startAnimation(move54);
                        cabeza.setVisibility(View.VISIBLE);
                        move54.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                parpadoizquierdocerrado.setVisibility(View.VISIBLE);
                                parpadoderechocerrado.setVisibility(View.VISIBLE);
                                sonidosbasicos.play(sonidofour, 1, 1, 1, 0, 1);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                                parpadoderechocerrado.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    if(randomone==10&almacenado!=randomone&acariciar==false&comer==false&movimiento==false&medicar==false&dead==false){
                        cabeza.clearAnimation();
                        orejaizquierda.clearAnimation();
                        orejaderecha.clearAnimation();
                        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                        parpadoderechocerrado.setVisibility(View.INVISIBLE);
                        almacenado=randomone;
                        Animation move55 = new TranslateAnimation(0,0,0,0);
                        move55.setDuration(500);
                        move55.setFillAfter(true);
                        cabeza.startAnimation(move55);
                        cabeza.setVisibility(View.VISIBLE);
                        move55.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                boca.setVisibility(View.VISIBLE);
                                sonidosbasicos.play(sonidofive, 1, 1, 1, 0, 1);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                boca.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                } else if(clickboton==true&movimiento==false&comer==false&acariciar==false&medicar==false&dead==false){
                    // The sleep branch needs the button set, every interaction flag clear and the
                    // pet alive. Energy still rises in sistemanumerico whenever clickboton is set,
                    // even on ticks that skip this branch.
                    dormido=true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parpadoizquierdocerrado.setVisibility(View.VISIBLE);
                            parpadoderechocerrado.setVisibility(View.VISIBLE);
                            food.clearAnimation();
                            zzz.setVisibility(View.VISIBLE);
                            // Sleeping earns 5 experience per tick. The "EXP: n/m" text is
                            // refreshed by the next tick's sistemanumerico, not here.
                            exp=exp+5;
                            animaciontextoexp();
                            expmomento.setText("EXP: + 5");
                            // The sleep bubble grows from nothing to full size over one second,
                            // anchored at its bottom centre. This replays on every sleeping tick.
                            Animation rad2 =  new ScaleAnimation( 0f, 1f, 0f,
                                    1f,
                                    Animation.RELATIVE_TO_SELF, .5f,
                                    Animation.RELATIVE_TO_SELF, 1.0f);
                            rad2.setFillAfter(true);
                            rad2.setDuration(1000);
                            zzz.startAnimation(rad2);
                            animaciontextoexp();
                            if (!pause) {
                                // Plays a snore on every sleeping tick and keeps the stream ID, so
                                // the next awake tick can stop it.
                                flujoroncar = sonidosbasicos.play(idroncar, 1, 1, 1, 0, 1);
                            } else if (pause) {
                                sonidosbasicos.stop(flujoroncar);
                            }
                        }
                    });
                }

            } finally {
                // Runs even if the tick body throws; an alive pet then still gets its next tick
                // posted before the exception propagates. On death, sounds stop, the pending tick
                // is removed and no new one is posted. The dead sprites are set after
                // sistemanumerico has run, so its dirty or clean head images cannot overwrite
                // them.
                if(dead==true){
                    sonidosbasicos.stop(flujopedos);
                    sonidosbasicos.stop(flujohambre);
                    stopRepeatingTask();
                    cabeza.setImageResource(R.drawable.headdead);
                    orejaizquierda.setImageResource(R.drawable.lefteardead);
                    orejaderecha.setImageResource(R.drawable.righteardead);
                    parpadoizquierdocerrado.setImageResource(R.drawable.lefteyecloseddead);
                    parpadoderechocerrado.setImageResource(R.drawable.righteyecloseddead);
                    cuerpo.setImageResource(R.drawable.bodydead);
                    parpadoizquierdocerrado.setVisibility(View.VISIBLE);
                    parpadoderechocerrado.setVisibility(View.VISIBLE);
                    resetear.setVisibility(View.VISIBLE);
                    // The restart button is wired only on the tick that finds the pet dead, since
                    // ticking stops right after.
                    resetear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the same starting values as a first launch in loadData. They
                            // reach preferences when the restarted tick calls savedata.
                            amor = 500;
                            cansancio = 0;
                            hambre = 500;
                            suciedad = 500;
                            dia = 1;
                            beskar = 0;
                            energy = 1000;
                            salud = 1000;
                            exp = 0;
                            limitexp = 1000;
                            nivel = 1;
                            tengocomida = 10;
                            tengojabon = 10;
                            tengomedicina = 1;
                            primeravez = true;
                            dead = false;
                            cabeza.setImageResource(R.drawable.head);
                            orejaizquierda.setImageResource(R.drawable.leftear);
                            orejaderecha.setImageResource(R.drawable.rightear);
                            parpadoizquierdocerrado.setImageResource(R.drawable.lefteyeclosed);
                            parpadoderechocerrado.setImageResource(R.drawable.righteyeclosed);
                            cuerpo.setImageResource(R.drawable.body);
                            parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                            parpadoderechocerrado.setVisibility(View.INVISIBLE);
                            resetear.setVisibility(View.GONE);
                            dead=false;
                            // Ticks resume at once: this first tick recomputes the sprites from
                            // the reset meters and saves them.
                            startRepeatingTask();
                        }
                    });
                }else mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };

    /**
     * Calls run directly instead of posting, so the first tick happens immediately and not after
     * mInterval.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Cancels only a pending tick. A tick already running still reaches its finally block and may
     * post another one.
     */
    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * Advances every meter by one tick and applies the health penalties. It then handles the
     * hunger and dirt warning sounds and sprites, the day rollover and level-up, refreshes all
     * bars and texts, and saves the state.
     */
    public void sistemanumerico(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The beskar text is set before this tick's rollover reward. A reward earned below
                // appears one tick later.
                textobeskar.setText(String.valueOf(beskar));
                // Love drops 5 per tick. At zero it stays at 0 and costs 5 health on every tick.
                // From the starting 500 it empties in 100 ticks.
                amor=amor-5;
                if(amor <= 0){
                    amor = 0;
                    salud=salud-5;
                }
                // Hunger drops 5 per tick with the same zero penalty. The cap applies after the
                // decrement, so an overfed 1080 becomes 1075 and then 1000.
                hambre=hambre-5;
                if(hambre <= 0){
                    hambre=0;
                    salud=salud-5;
                }
                if(hambre>1000) hambre=1000;
                // At 250 or below, the hunger flag is set. A stomach sound plays only on the exact
                // values 250, 200, 150, 100 and 50, which are met because hunger moves in steps of
                // 5 and 100 from multiples of 5. From 500 the first sound comes after 50 ticks.
                if(hambre<=250){
                    activarhambre=true;
                    if(hambre==250) sonidohambre();
                    if(hambre==200) sonidohambre();
                    if(hambre==150) sonidohambre();
                    if(hambre==100) sonidohambre();
                    if(hambre==50) sonidohambre();
                }else activarhambre=false;

                // The zero check and its health penalty come before this tick's decrement of 5.
                if(suciedad <= 0) {
                    suciedad = 0;
                    salud=salud-5;
                }
                if(suciedad <= 1000){
                    suciedad= suciedad - 5;
                }
                else if(suciedad == 1000) suciedad = suciedad + 0;
                // A bath can push suciedad past 1000; it is capped here after the decrement.
                if(suciedad>=1000) suciedad = 1000;
                // Low suciedad means dirty. At 250 or below the pet switches to dirty sprites and
                // plays a fart sound at the same exact thresholds as hunger. Above 250 the clean
                // sprites are set again on every tick.
                if(suciedad <= 250){
                    cabeza.setImageResource(R.drawable.sucio1);
                    orejaizquierda.setImageResource(R.drawable.leftearsucio1);
                    orejaderecha.setImageResource(R.drawable.rightearsucio1);
                    activarpedos=true;
                    if(suciedad==250) sonidopedos();
                    if(suciedad==200) sonidopedos();
                    if(suciedad==150) sonidopedos();
                    if(suciedad==100) sonidopedos();
                    if(suciedad==50) sonidopedos();
                }else {
                    cabeza.setImageResource(R.drawable.head);
                    orejaizquierda.setImageResource(R.drawable.leftear);
                    orejaderecha.setImageResource(R.drawable.rightear);
                activarpedos=false;
                }

                // cansancio is day progress: +5 per tick, so a day lasts 200 ticks to reach 1000,
                // plus the tick that rolls over.
                if(cansancio<=0) cansancio=0;
                if(cansancio < 1000){
                    cansancio = cansancio + 5;
                }else if(cansancio == 1000){
                    // The toast runs before dia is incremented, so it names the day just finished.
                    // The reward is nivel × 10 beskar; at level 3 that adds 30.
                    toastdaycompleted();
                    cansancio = 0;
                    dia = dia + 1;
                    beskar=beskar+(nivel*10);
                    parpadoderechocerrado.setVisibility(View.INVISIBLE);
                    parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                }
                // Labels are in Spanish when the default locale's language is "es" and in English
                // otherwise.
                if(Locale.getDefault().getLanguage().contentEquals("es")){
                    textodia.setText("DÍA " + dia);
                }else textodia.setText("DAY " + dia);

                status = amor + hambre + suciedad;

                // Energy follows the sleep request, not dormido. It drains 5 per tick awake,
                // empties from 1000 in 200 ticks, and refills 5 per tick while the button is set.
                if(clickboton==false){
                    energy = energy - 5;
                }else if(clickboton==true){
                    energy= energy + 5;
                }

                // An empty energy meter costs 5 health per tick. With love, hunger, suciedad and
                // energy all at zero, health falls 20 per tick, so 1000 lasts 50 ticks.
                if(energy <= 0){
                    energy = 0;
                    salud=salud-5;
                }
                if(energy > 1000) energy = 1000;

                // Reaching zero health is the only place here that sets dead. The tick's finally
                // block then switches to the death state.
                if(salud <= 0){
                    salud = 0;
                    dead=true;
                }
                if(salud > 1000) salud = 1000;

                // At most one level-up per tick. With exp 1050 and a limit of 1000, exp becomes
                // 50, nivel 2 and limitexp 2000; any larger surplus is checked again next tick.
                if(exp>=limitexp){
                    exp=exp-limitexp;
                    if(exp <= 0) exp=0;
                    nivel=nivel+1;
                    limitexp=1000*nivel;
                }
                textoexp.setText("EXP: " + exp + "/" + limitexp);
                if(Locale.getDefault().getLanguage().contentEquals("es")) {
                    textonivel.setText("NIVEL: " + nivel);
                }else textonivel.setText("LEVEL: " + nivel);
                // The maximum is updated before the progress so the bar reflects the new limit
                // right after a level-up.
                cargastatus.setMax(limitexp);
                cargastatus.setProgress(exp);
                cargaamor.setProgress(amor);
                cargahambre.setProgress(hambre);
                cargasuciedad.setProgress(suciedad);
                cargadia.setProgress(cansancio);
                cargaenergia.setProgress(energy);
                cargasalud.setProgress(salud);
                micomida.setText("" + tengocomida);
                mijabon.setText("" + tengojabon);
                mimedicina.setText("" + tengomedicina);
                // State is written to preferences on every tick, so at most about a second of
                // progress is lost when the activity finishes.
                savedata();
            }
        });
    }

    /**
     * On a first run it fills in the starting meters and shows the welcome dialog; otherwise it
     * reads each saved value. The fields passed as defaults are still zero here, because onCreate
     * runs on a fresh instance each time.
     */
    public void loadData(){
        // getPreferences uses a file private to this activity. Until FIRSTAC has been saved, the
        // field's default of false makes this a first run.
        primeravez = getPreferences(Context.MODE_PRIVATE).getBoolean("FIRSTAC", primeravez);
        if(primeravez ==false){
            amor = 500;
            cansancio = 0;
            hambre = 500;
            suciedad = 500;
            dia = 1;
            beskar = 0;
            energy = 1000;
            salud = 1000;
            exp = 0;
            limitexp = 1000;
            nivel = 1;
            tengocomida = 10;
            tengojabon = 10;
            tengomedicina = 1;
            // The defaults set here are stored by the first tick's savedata, so the welcome dialog
            // shows only until that save has happened.
            primeravez = true;
            dead=false;
            startwindow();
        } else {
            // Keys must match the ones written in savedata; a mismatched key would silently fall
            // back to the current zero field.
            dead = getPreferences(Context.MODE_PRIVATE).getBoolean("MUERTEA", dead);
            amor = getPreferences(Context.MODE_PRIVATE).getInt("LOVEA", amor);
            cansancio = getPreferences(Context.MODE_PRIVATE).getInt("DAYA", cansancio);
            hambre = getPreferences(Context.MODE_PRIVATE).getInt("FOODA", hambre);
            suciedad = getPreferences(Context.MODE_PRIVATE).getInt("SHITA", suciedad);
            dia = getPreferences(Context.MODE_PRIVATE).getInt("DIAA", dia);
            beskar = getPreferences(Context.MODE_PRIVATE).getInt("BESKARA", beskar);
            energy = getPreferences(Context.MODE_PRIVATE).getInt("ENERGYA", energy);
            salud = getPreferences(Context.MODE_PRIVATE).getInt("SALUDA", salud);
            exp = getPreferences(Context.MODE_PRIVATE).getInt("EXPERIENCIAA", exp);
            limitexp = getPreferences(Context.MODE_PRIVATE).getInt("LIMITEA", limitexp);
            nivel = getPreferences(Context.MODE_PRIVATE).getInt("NIVELA", nivel);
            tengocomida = getPreferences(Context.MODE_PRIVATE).getInt("MICOMIDAA", tengocomida);
            tengojabon = getPreferences(Context.MODE_PRIVATE).getInt("MIJABONA", tengojabon);
            tengomedicina = getPreferences(Context.MODE_PRIVATE).getInt("MIMEDICINAA", tengomedicina);
        }
    }

    /**
     * Writes every meter under the keys loadData reads. Each value uses its own editor and
     * asynchronous apply call.
     */
    public void savedata(){
        getPreferences(Context.MODE_PRIVATE).edit().putBoolean("MUERTEA", dead).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putBoolean("FIRSTAC", primeravez).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("SHITA", suciedad).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("DIAA", dia).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("DAYA", cansancio).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("FOODA", hambre).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("LOVEA", amor).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("BESKARA", beskar).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("ENERGYA", energy).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("SALUDA", salud).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("EXPERIENCIAA", exp).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("LIMITEA", limitexp).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("NIVELA", nivel).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("MICOMIDAA", tengocomida).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("MIJABONA", tengojabon).apply();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("MIMEDICINAA", tengomedicina).apply();
    }

    /**
     * Plays the fart sample and keeps its stream ID so onPause and the death branch can stop it.
     * sistemanumerico calls this only after setting activarpedos, so those calls always take the
     * play branch.
     */
    public void sonidopedos() {
        if(activarpedos){
            flujopedos = sonidosbasicos.play(idpedos, 1, 1, 1, 0, 1);
        } else{
            sonidosbasicos.stop(flujopedos);
        }
    }

    /**
     * Same pattern as sonidopedos for the stomach sample. sistemanumerico calls it only after
     * setting activarhambre.
     */
    public void sonidohambre() {
        if(activarhambre){
            flujohambre = sonidosbasicos.play(idhambre, 1, 1, 1, 0, 1);
        } else{
            sonidosbasicos.stop(flujohambre);
        }
    }

    /**
     * Shrinks the floating experience label to nothing over one second, toward its bottom centre,
     * then clears it. Callers set the "EXP: + n" text right after starting it, so the label shows
     * the new gain while it collapses.
     */
    public void animaciontextoexp(){
        Animation rad3 =  new ScaleAnimation( 1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        rad3.setFillAfter(true);
        rad3.setDuration(1000);
        expmomento.startAnimation(rad3);
        rad3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                expmomento.clearAnimation();
                expmomento.setText("");

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Shows a centred long toast built from the custom toast layout, announcing the finished day
     * and its reward.
     */
    public void toastdaycompleted(){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.texttoast);
        if(Locale.getDefault().getLanguage().contentEquals("es")){
            // The reward shown, nivel × 10, matches the amount sistemanumerico adds to beskar on
            // the same rollover.
            text.setText("Día " + dia + " completado" + "\n\n" + "Obtienes " + (nivel*10) + " Beskar" + "\n\n" + "(Nivel: " + nivel + " x 10)");
        } else text.setText("Day " + dia + " completed" + "\n\n" + "You win " + (nivel*10) +" Beskar" + "\n\n" + "(Level: " + nivel + " x 10)");
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL,0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Identical to resetanimations except that it leaves the mouth open, since the food and pill
     * drags call it on every touch event.
     */
    public void resetanimationsforeat(){
        resetrotations = new RotateAnimation(
                0,
                0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        resetmoves = new TranslateAnimation(0, 0, 0, 20);
        cabeza.setAnimation(resetmoves);
        // Each setAnimation replaces the one set just before. The head and ears therefore end up
        // holding only the zero-degree rotation, which displaces any fill-after pose left by an
        // idle animation.
        cabeza.setAnimation(resetrotations);
        orejaizquierda.setAnimation(resetmoves);
        orejaizquierda.setAnimation(resetrotations);
        orejaderecha.setAnimation(resetmoves);
        orejaderecha.setAnimation(resetrotations);
        parpadoizquierdocerrado.setAnimation(resetmoves);
        parpadoderechocerrado.setAnimation(resetmoves);
        // The eyelids' placeholder move is cleared right away, and they are hidden.
        parpadoizquierdocerrado.clearAnimation();
        parpadoderechocerrado.clearAnimation();
        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
        parpadoderechocerrado.setVisibility(View.INVISIBLE);
        boca.setVisibility(View.VISIBLE);
    }

    /**
     * Called when petting starts, to drop any idle pose before the petting animation. It ends with
     * the mouth hidden.
     */
    public void resetanimations(){
        resetrotations = new RotateAnimation(
                0,
                0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        resetmoves = new TranslateAnimation(0, 0, 0, 20);
        cabeza.setAnimation(resetmoves);
        cabeza.setAnimation(resetrotations);
        orejaizquierda.setAnimation(resetmoves);
        orejaizquierda.setAnimation(resetrotations);
        orejaderecha.setAnimation(resetmoves);
        orejaderecha.setAnimation(resetrotations);
        parpadoizquierdocerrado.setAnimation(resetmoves);
        parpadoderechocerrado.setAnimation(resetmoves);
        parpadoizquierdocerrado.clearAnimation();
        parpadoderechocerrado.clearAnimation();
        parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
        parpadoderechocerrado.setVisibility(View.INVISIBLE);
        boca.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the shop dialog. Food and soap cost 1 beskar each and medicine costs 20. Purchases
     * update the fields and texts at once and are saved on the next tick.
     */
    public void showAlertDialogButtonClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View customLayout = inflater.inflate(R.layout.custom_layout, null);
        builder.setView(customLayout);
        compracomida=customLayout.findViewById(R.id.buttonFood);
        comprajabon=customLayout.findViewById(R.id.buttonJabon);
        compramedicina=customLayout.findViewById(R.id.buttonMedicina);
        compracomida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With too little beskar, a short toast shows the current balance in the locale's
                // language. Nothing is bought and the dialog stays open.
                if(beskar>=1){
                    tengocomida = tengocomida + 1;
                    beskar = beskar - 1;
                    micomida.setText("" + tengocomida);
                    textobeskar.setText(String.valueOf(beskar));
                } else if(Locale.getDefault().getLanguage().contentEquals("es")){
                    Toast.makeText(MainActivity.this, "Tienes " + beskar + " Beskar", Toast.LENGTH_SHORT).show();
                }else Toast.makeText(MainActivity.this, "You have " + beskar + " Beskar", Toast.LENGTH_SHORT).show();
            }
        });
        comprajabon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(beskar>=1){
                    tengojabon = tengojabon + 1;
                    beskar = beskar - 1;
                    mijabon.setText("" + tengojabon);
                    textobeskar.setText(String.valueOf(beskar));
                } else if(Locale.getDefault().getLanguage().contentEquals("es")){
                    Toast.makeText(MainActivity.this, "Tienes " + beskar + " Beskar", Toast.LENGTH_SHORT).show();
                }else Toast.makeText(MainActivity.this, "You have " + beskar + " Beskar", Toast.LENGTH_SHORT).show();
            }
        });
        compramedicina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 25 beskar, one medicine purchase leaves 5, and a second press shows the
                // balance toast instead.
                if(beskar>=20){
                    tengomedicina = tengomedicina + 1;
                    beskar = beskar - 20;
                    mimedicina.setText("" + tengomedicina);
                    textobeskar.setText(String.valueOf(beskar));
                } else if(Locale.getDefault().getLanguage().contentEquals("es")){
                    Toast.makeText(MainActivity.this, "Tienes " + beskar + " Beskar", Toast.LENGTH_SHORT).show();
                }else Toast.makeText(MainActivity.this, "You have " + beskar + " Beskar", Toast.LENGTH_SHORT).show();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Detects shakes from the accelerometer. A shake bathes the pet, using one soap to raise
     * suciedad and experience, and ignores further shakes until the water animation ends.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent se) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            mAccelLast = mAccelCurrent;
            // Magnitude of the acceleration vector. A phone at rest reads about 9.81 whatever its
            // orientation.
            mAccelCurrent = (float) Math.sqrt((x * x + y * y + z * z));
            float delta = mAccelCurrent - mAccelLast;
            // A decaying sum of magnitude changes: 90 % of the old value plus the newest change. A
            // jump from 9.81 to 20 adds about 10.2, enough to cross the 9.0 threshold in one
            // sample.
            mAccel = mAccel * 0.9f + delta;

            Vibrator v = (Vibrator) MainActivity.this.getSystemService(Context.VIBRATOR_SERVICE);

            // Bathing also requires at least one soap and no sleep or other interaction. Because
            // movimiento is set at once, the following samples of the same shake cannot trigger
            // again.
            if (mAccel >= 9.0f & (dormido==false) & movimiento==false & comer==false & acariciar==false & medicar==false & tengojabon>=1 & dead==false) {

                movimiento=true;
                v.vibrate(250);
                parpadoizquierdocerrado.clearAnimation();
                parpadoizquierdocerrado.setVisibility(View.INVISIBLE);
                parpadoderechocerrado.clearAnimation();
                parpadoderechocerrado.setVisibility(View.INVISIBLE);
                boca.setVisibility(View.INVISIBLE);
                // A bath raises suciedad by 100, toward the clean end of the scale;
                // sistemanumerico caps it at 1000 on the next tick.
                suciedad=suciedad+100;
                cargasuciedad.setProgress(suciedad);
                exp=exp+100;
                cargastatus.setProgress(exp);
                textoexp.setText("EXP: " + exp + "/" + limitexp);
                animaciontextoexp();
                expmomento.setText("EXP: + 100");
                tengojabon=tengojabon-1;
                mijabon.setText("" + tengojabon);
                sonidosbasicos.play(sonidoagua, 1, 1, 1, 0, 1);
                agua.setVisibility(View.VISIBLE);
                AlphaAnimation ani = new AlphaAnimation(1.0f, 0.0f);
                ani.setDuration(1000);
                ani.setRepeatCount(0);
                // The water image fades from opaque to transparent over one second.
                agua.startAnimation(ani);
                ani.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // movimiento is cleared only when the fade ends, so baths are limited to
                        // one per second.
                        agua.setVisibility(View.GONE);
                        movimiento=false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    /**
     * Welcome dialog shown by loadData on a first run. Touching outside does not close it; its
     * button cancels it.
     */
    public void startwindow(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View customLayout = inflater.inflate(R.layout.startwindow, null);
        builder.setView(customLayout);
        botonaceptar=customLayout.findViewById(R.id.buttonterminos);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        botonaceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dialog.cancel();
            }
        });
    }
}
