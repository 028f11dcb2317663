/*
 * Runs the calculator screen: keyboard callbacks append characters to an expression string, and
 * resolverOperacion evaluates it and shows the result on the display together with the previous
 * answer (Ans) and the memory register. Most entry handlers call comprobarSePuedeBorrar and
 * comprobarIgual before appending, so a key pressed right after a result either starts a new
 * expression or continues from Ans. onCreate builds catalogues of measurement units and physical
 * constants that feed chains of list dialogs, and onStart reapplies stored preferences to the
 * display and keyboard each time the screen becomes visible. A billing client, a banner and an
 * interstitial ad share the persisted show-ads flag: a confirmed purchase hides ads, while
 * repeated equals presses can load an interstitial that ends in an offer to buy ad removal.
 */
package com.tortalin.calculatum;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.common.collect.ImmutableList;
import com.tortalin.adapters.ConstanteAdapter;
import com.tortalin.adapters.GrupoConstantesAdapter;
import com.tortalin.adapters.GrupoUnidadesMedidaAdapter;
import com.tortalin.adapters.UnidadMedidaAdapter;
import com.tortalin.adapters.UnidadMedidaToAdapter;
import com.tortalin.pojo.Constante;
import com.tortalin.pojo.GrupoConstante;
import com.tortalin.pojo.GrupoUnidadesMedida;
import com.tortalin.pojo.UnidadMedida;
import com.tortalin.pojo.Utils;
import com.tortalin.preferencias.Preferencias;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import tortavio.Ans;
import tortavio.Memoria;

import tortalin.customviews.Boton;
import tortalin.customviews.ContenedorTeclado;
import tortalin.customviews.Teclado;
import tortalin.interfaces.OnTecladoListener;
import tortalin.libreriamatematicas.Algebra;
import tortalin.libreriamatematicas.Aritmetica;
import tortalin.libreriamatematicas.Constantes;
import tortalin.libreriamatematicas.Conversor;
import tortalin.libreriamatematicas.Operadores;
import tortalin.libreriamatematicas.OperarString;
import tortalin.libreriamatematicas.excepciones.DivisionPorCeroException;
import tortalin.libreriamatematicas.excepciones.FueraDeDominioException;
import tortalin.libreriamatematicas.excepciones.FueraDeRangoException;
import tortalin.libreriamatematicas.excepciones.NumeroNoValidoException;
import tortalin.libreriamatematicas.excepciones.PotenciaNegativaExponencialFraccionarioException;
import tortalin.libreriamatematicas.excepciones.RaizNegativaException;
import tortalin.libreriapantalla.Pantalla;

/**
 * Besides driving the calculator UI, the activity coordinates billing and ads, and it declares
 * onPurchasesUpdated as the billing purchase-update callback. All the state below lives as long as
 * the activity instance.
 */
public class MainActivity extends Activity implements PurchasesUpdatedListener {

    /**
     * Memory register behind the M key, created in inicialitzar. Its value is passed to every
     * evaluation, and the M+, M- and MS handlers change it.
     */
    private Memoria memoria;

    /**
     * Holds the last successful result. resolverOperacion and the conversion dialog write to it,
     * and expressions refer to it through Operadores.RESULTADO_ANTERIOR_CHAR.
     */
    private Ans ans;

    private static final String TAG = "MainActivity";
    /**
     * Product details filled in by queryProducts. launchPurchase only uses the first entry and
     * refuses to start the purchase flow while this list is empty.
     */
    private List<ProductDetails> listadoProductos;

    /**
     * Significant digits kept when conversion rounds an angle change. Rounding is HALF_UP, so for
     * example 0.12345678901234567 becomes 0.1234567890123457.
     */
    private final int CIFRAS_SIGNIFICATIVAS = 16;

    /**
     * The fields from here to temaFondoTeclado mirror stored preferences. cargarPreferencias fills
     * them at the start of every onStart, and the rest of onStart turns them into display and
     * keyboard settings.
     */
    private int sonidoTeclado;
    private boolean pantallaCompleta;
    private boolean fuentePantalla;
    private int separadorPantalla;
    private int temaPantalla;
    private boolean vibracionTeclado;
    private boolean pulsacionLargaTeclado;
    private int colorTeclado;
    private int temaTeclado;
    private int temaFondoTeclado;

    //Si la próxima entrada debe vaciar la operación
    private boolean sePuedeBorrar = false;

    /**
     * True while a freshly computed result is on screen and nothing has been typed after it.
     * comprobarIgual then inserts the Ans character so the next operator continues from that
     * result, and the memory keys store Ans directly instead of evaluating again. Digit entry, the
     * Ans key, AC and comprobarIgual itself set it back to false.
     */
    private boolean igual = false;

    /**
     * Loaded from assets in inicialitzar and applied in asignarFonts. quartzMs is used on the
     * result line only when the font preference is on; calibri is always used on the operation
     * line.
     */
    private Typeface quartzMs;
    private Typeface calibri;

    /**
     * The expression being edited, in internal form. Most keys append one operator character that
     * Operadores.convertirParaPantalla expands for the display, so removing the last character
     * undoes a whole function key press.
     */
    private String operacio = "";
    /**
     * Cleared by AC and rewritten with commas turned into dots after each evaluation.
     */
    private String resultat = "";

    private boolean noAds;
    /**
     * The banner is loaded once in inicialitzar, and showAds toggles its visibility.
     * mInterstitialAd holds the last loaded interstitial; showAds(false) drops the reference.
     */
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    /**
     * Wrapper over stored settings. It is created first in onCreate because showAds, onStart and
     * the ad logic all read or write through it.
     */
    private Preferencias preferencias;

    /**
     * Built once in inicialitzar and reused for the banner and for every interstitial load
     * attempt, retries included.
     */
    private AdRequest adRequest;

    /**
     * The activity itself, kept in a field so the keyboard listener can pass it to
     * cargarAnuncioIntersticial.
     */
    private Context context;

    /**
     * Resolved from temaFondoTeclado in each onStart before it is applied to the keyboard
     * container.
     */
    private ContenedorTeclado.Tema temaContenedorTeclado;

    /**
     * Replaced by a new client on every startBillingConnection call, so each callback works on
     * whichever client is current when it runs.
     */
    private BillingClient billingClient;

    /**
     * Counts consecutive failed interstitial loads. With MAX_RETRY_ATTEMPTS at 3, the first and
     * second failures schedule a retry and the third resets the count to zero without retrying, so
     * a chain makes at most three load attempts.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_ATTEMPTS = 3;

    /**
     * Display, keyboard and keyboard container views, looked up in inicialitzar. onStart depends
     * on them already being set.
     */
    private Pantalla pantalla;
    private Teclado teclado;
    private ContenedorTeclado contenedorTeclado;

    /**
     * dialogPreferencias is built once in inicialitzar. The two group dialogs are built the first
     * time they are needed and then reused, while the unit and constant list dialogs are rebuilt
     * on every group or source selection so they show the chosen group.
     */
    private Dialog dialogPreferencias;
    private Dialog dialogGruposUnidadesMedida;
    private Dialog dialogUnidadesMedidaFrom;
    private Dialog dialogUnidadesMedidaTo;
    private Dialog dialogGruposConstantes;
    private Dialog dialogConstantes;

    /**
     * Catalogues filled in inicialitzar. If inicialitzar runs again, each list is cleared rather
     * than replaced, so the same list objects stay in use.
     */
    private ArrayList<GrupoUnidadesMedida> gruposUnidadesMedida;
    private ArrayList<GrupoConstante> gruposConstantes;

    /**
     * Any pending callbacks on this handler are removed in onDestroy.
     */
    Handler handler;

    /**
     * Sets up the window, views and catalogues, connects to billing and applies the stored
     * show-ads flag. The order matters: preferencias must exist before anything reads settings,
     * and inicialitzar must run before showAds because it is what assigns adView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView installs the content; the
        // platform rejects the request afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);

        context = this;

        preferencias = new Preferencias(this);

        // Read from the "noAds" key with false as the default. The ad decisions below use
        // getMostrarAnuncios instead.
        noAds = preferencias.getPreferenciaBoolean("noAds", false);

        listadoProductos = new ArrayList<>();

        inicialitzar();

        // Starts the asynchronous connection. Its setup callback queries the product details and
        // earlier purchases itself once the service reports OK.
        startBillingConnection();

        // This check runs right after the asynchronous start above, while the client is usually
        // still connecting. In that case a second client is built and connected, and
        // checkPreviousPurchases only runs directly here when the client is already ready.
        if (billingClient == null || !billingClient.isReady()) {
            startBillingConnection();
        } else {
            checkPreviousPurchases();
        }

        // Applies the persisted flag to the banner and writes the same value back. Later purchase
        // results can change it through handlePurchase.
        showAds(preferencias.getMostrarAnuncios());
    }

    /**
     * Runs every time the screen becomes visible, so settings changed in SettingsActivity take
     * effect on return without recreating the activity. Preferences are reloaded first because
     * everything below reads the mirrored fields.
     */
    @Override
    protected void onStart() {

        super.onStart();

        cargarPreferencias();

        // Full-screen mode follows the preference in both directions: the flag is set when it is
        // on and explicitly cleared when it is off, so turning the option off also takes effect.
        if (pantallaCompleta){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        pantalla.setTema(temaPantalla);
        pantalla.setSeparadorMiles(separadorPantalla);

        // Puts the current Ans value back on the first result line whenever the screen becomes
        // visible.
        pantalla.setResultado1(ans.getAns().toString());

        teclado.setLargaPulsacion(pulsacionLargaTeclado);
        teclado.setVibracion(vibracionTeclado);

        // TEMA_TECLADO_2 and any unrecognised value both give TEMA2. That is the only theme for
        // which the container turns button glow on.
        if (temaTeclado == Preferencias.TEMA_TECLADO_1){
            teclado.setTema(Boton.Tema.TEMA1);
            contenedorTeclado.setBrilloBotones(false);
        }else if (temaTeclado == Preferencias.TEMA_TECLADO_2){
            teclado.setTema(Boton.Tema.TEMA2);
            contenedorTeclado.setBrilloBotones(true);
        }else if (temaTeclado == Preferencias.TEMA_TECLADO_3){
            teclado.setTema(Boton.Tema.TEMA3);
            contenedorTeclado.setBrilloBotones(false);
        }else{
            teclado.setTema(Boton.Tema.TEMA2);
            contenedorTeclado.setBrilloBotones(true);
        }

        // One stored colour drives the normal button colour and the pressed colour of themes 2 and
        // 3.
        teclado.setColorBoton(colorTeclado);
        teclado.setColorPresionadoBotonTema2(colorTeclado);
        teclado.setColorPresionadoBotonTema3(colorTeclado);

        // Sound on/off is a separate preference from the sound choice below. The choice is applied
        // even when sound is off, so it is ready if sound is turned back on.
        teclado.activarSonido(preferencias.isSonido());

        // Maps the stored index one to one onto the keyboard sound enum, SONIDO_TECLADO_0 to
        // SONIDO_DEFAULT and N to SONIDON for 1 to 30. A value outside that range leaves the
        // keyboard's current sound unchanged.
        if (sonidoTeclado == Preferencias.SONIDO_TECLADO_0){
            teclado.setSonido(Teclado.Sonido.SONIDO_DEFAULT);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_1){
            teclado.setSonido(Teclado.Sonido.SONIDO1);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_2){
            teclado.setSonido(Teclado.Sonido.SONIDO2);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_3){
            teclado.setSonido(Teclado.Sonido.SONIDO3);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_4){
            teclado.setSonido(Teclado.Sonido.SONIDO4);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_5){
            teclado.setSonido(Teclado.Sonido.SONIDO5);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_6){
            teclado.setSonido(Teclado.Sonido.SONIDO6);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_7){
            teclado.setSonido(Teclado.Sonido.SONIDO7);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_8){
            teclado.setSonido(Teclado.Sonido.SONIDO8);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_9){
            teclado.setSonido(Teclado.Sonido.SONIDO9);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_10){
            teclado.setSonido(Teclado.Sonido.SONIDO10);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_11){
            teclado.setSonido(Teclado.Sonido.SONIDO11);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_12){
            teclado.setSonido(Teclado.Sonido.SONIDO12);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_13){
            teclado.setSonido(Teclado.Sonido.SONIDO13);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_14){
            teclado.setSonido(Teclado.Sonido.SONIDO14);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_15){
            teclado.setSonido(Teclado.Sonido.SONIDO15);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_16){
            teclado.setSonido(Teclado.Sonido.SONIDO16);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_17){
            teclado.setSonido(Teclado.Sonido.SONIDO17);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_18){
            teclado.setSonido(Teclado.Sonido.SONIDO18);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_19){
            teclado.setSonido(Teclado.Sonido.SONIDO19);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_20){
            teclado.setSonido(Teclado.Sonido.SONIDO20);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_21){
            teclado.setSonido(Teclado.Sonido.SONIDO21);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_22){
            teclado.setSonido(Teclado.Sonido.SONIDO22);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_23){
            teclado.setSonido(Teclado.Sonido.SONIDO23);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_24){
            teclado.setSonido(Teclado.Sonido.SONIDO24);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_25){
            teclado.setSonido(Teclado.Sonido.SONIDO25);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_26){
            teclado.setSonido(Teclado.Sonido.SONIDO26);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_27){
            teclado.setSonido(Teclado.Sonido.SONIDO27);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_28){
            teclado.setSonido(Teclado.Sonido.SONIDO28);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_29){
            teclado.setSonido(Teclado.Sonido.SONIDO29);
        }else if (sonidoTeclado == Preferencias.SONIDO_TECLADO_30){
            teclado.setSonido(Teclado.Sonido.SONIDO30);
        }

        // Background 0 gives container TEMA1. Background 1 and any other value give TEMA2.
        if (temaFondoTeclado == Preferencias.TEMA_FONDO_TECLADO_0){
            temaContenedorTeclado = ContenedorTeclado.Tema.TEMA1;
        }else if (temaFondoTeclado == Preferencias.TEMA_FONDO_TECLADO_1){
            temaContenedorTeclado = ContenedorTeclado.Tema.TEMA2;
        }else {
            temaContenedorTeclado = ContenedorTeclado.Tema.TEMA2;
        }

        contenedorTeclado.setTema(temaContenedorTeclado);

        // Called after all theme, colour and sound setters so the keyboard redraws once with the
        // final settings.
        teclado.actualizarVista();

        // Needs fuentePantalla, which cargarPreferencias has just refreshed.
        asignarFonts();
        cargarMemoria();

        // operacio survives a stop and restart, so the DEL and close-parenthesis enabled states
        // are synced again from its current content.
        activarBotonCierreParentesis();
        activarBotonDEL();
    }

    /**
     * Creates everything that lasts for the activity: the ad request and banner, the unit and
     * constant catalogues, memory, Ans, fonts, view references and the preferences dialog, and it
     * finally wires the keyboard listener. It must run before onStart, which uses pantalla,
     * teclado, contenedorTeclado and ans.
     */
    private void inicialitzar(){

        adRequest = new AdRequest.Builder().build();

        adView = findViewById(R.id.adView);
        // The banner starts loading as soon as the layout is set; showAds only changes its
        // visibility afterwards.
        adView.loadAd(adRequest);

        //Añadir grupos para convertir
        if (gruposUnidadesMedida == null) gruposUnidadesMedida = new ArrayList<>();
        else gruposUnidadesMedida.clear();

        // The boolean marks a group as temperature. Only the temperature group passes true, and
        // onConversion reads it through isTemperatura to use conversion formulas instead of
        // multiplying by a factor.
        GrupoUnidadesMedida grupoLongitud = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_longitud), false);
        GrupoUnidadesMedida grupoArea = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_area), false);
        GrupoUnidadesMedida grupoVolumen = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_volumen), false);
        GrupoUnidadesMedida grupoMasa = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_masa), false);
        GrupoUnidadesMedida grupoTiempo = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_tiempo), false);
        GrupoUnidadesMedida grupoVelocidad = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_velocidad), false);
        GrupoUnidadesMedida grupoFuerza = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_fuerza), false);
        GrupoUnidadesMedida grupoPresion = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_presion), false);
        GrupoUnidadesMedida grupoEnergia = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_energia), false);
        GrupoUnidadesMedida grupoPotencia = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_potencia), false);
        GrupoUnidadesMedida grupoTemperatura = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_temperatura), true);
        GrupoUnidadesMedida grupoSizeDatos = new GrupoUnidadesMedida(getResources().getString(R.string.string_convertir_size_datos), false);

        //Añadir unidades de medida de longitud para convertir
        //Longitud - Pesos
        UnidadMedida yoctometro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_yoctometro), "ym", new BigDecimal("1E24"));
        UnidadMedida zeptometro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_zeptometro), "zm", new BigDecimal("1E21"));
        UnidadMedida attometro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_attometro), "am", new BigDecimal("1E18"));
        UnidadMedida femtometro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_femtometro), "fm", new BigDecimal("1E15"));
        UnidadMedida picometro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_picometro), "pm", new BigDecimal("1E12"));
        UnidadMedida nanometro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_nanometro), "nm", new BigDecimal("1E9"));
        UnidadMedida micrometro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_micrometro), "µm", new BigDecimal("1E6"));
        UnidadMedida milimetro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_milimetro), "mm", new BigDecimal("1E3"));
        UnidadMedida centimetro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_centimetro), "cm", new BigDecimal("1E2"));
        UnidadMedida decimetro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_decimetro), "dm", new BigDecimal("1E1"));
        // The metre has weight 1 and each other length weight says how many of that unit make one
        // metre, for example centimetre 1E2 and kilometre 1E-3. The target-unit adapter in
        // onConversion receives the chosen source unit and works from these weights.
        UnidadMedida metro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_metro), "m", new BigDecimal("1"));
        UnidadMedida decametro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_decametro), "dam", new BigDecimal("1E-1"));
        UnidadMedida hectometro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_hectometro), "hm", new BigDecimal("1E-2"));
        UnidadMedida kilometro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_kilometro), "km", new BigDecimal("1E-3"));
        UnidadMedida megametro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_megametro), "Mm", new BigDecimal("1E-6"));
        UnidadMedida gigametro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_gigametro), "Gm", new BigDecimal("1E-9"));
        UnidadMedida terametro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_terametro), "Tm", new BigDecimal("1E-12"));
        UnidadMedida petametro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_petametro), "Pm", new BigDecimal("1E-15"));
        UnidadMedida exametro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_exametro), "Em", new BigDecimal("1E-18"));
        UnidadMedida zettametro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_zettametro), "Zm", new BigDecimal("1E-21"));
        UnidadMedida yottametro = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_yottametro), "Ym", new BigDecimal("1E-24"));
        // The non-metric length units use the same metre-relative scale, for example 1.09361296
        // yards and about 3.28 feet per metre.
        UnidadMedida legua = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_legua), "lea", new BigDecimal("2.07E-4"));
        UnidadMedida milla = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_milla), "mi", new BigDecimal("6.21371E-4"));
        UnidadMedida cadena = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_cadena), "ch", new BigDecimal("0.05"));
        UnidadMedida rod = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_rod), "rd", new BigDecimal("0.2"));
        UnidadMedida yarda = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_yarda), "yd", new BigDecimal("1.09361296"));
        UnidadMedida pie = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_pie), "ft", new BigDecimal("3.2808388799999997"));
        UnidadMedida pulgada = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_pulgada), "in", new BigDecimal("39.370066559999997935"));
        UnidadMedida parsec = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_parsec), "pc", new BigDecimal("3.24078E-17"));
        UnidadMedida lightYear = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_light_year), "ly", new BigDecimal("1.06E-16"));
        UnidadMedida unidadAstronomica = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_unidad_astronomica), "UA", new BigDecimal("6.68E-12"));
        // The angstrom is added after the astronomical units, but ordenar reorders every group
        // after it is filled, so the order of the add calls does not decide the order in the list.
        UnidadMedida angstrom = new UnidadMedida(getResources().getString(R.string.string_convertir_longitud_angstrom), "Å", new BigDecimal("1E10"));

        grupoLongitud.addUnidadMedida(yoctometro);
        grupoLongitud.addUnidadMedida(zeptometro);
        grupoLongitud.addUnidadMedida(attometro);
        grupoLongitud.addUnidadMedida(femtometro);
        grupoLongitud.addUnidadMedida(picometro);
        grupoLongitud.addUnidadMedida(nanometro);
        grupoLongitud.addUnidadMedida(micrometro);
        grupoLongitud.addUnidadMedida(milimetro);
        grupoLongitud.addUnidadMedida(centimetro);
        grupoLongitud.addUnidadMedida(decimetro);
        grupoLongitud.addUnidadMedida(metro);
        grupoLongitud.addUnidadMedida(decametro);
        grupoLongitud.addUnidadMedida(hectometro);
        grupoLongitud.addUnidadMedida(kilometro);
        grupoLongitud.addUnidadMedida(megametro);
        grupoLongitud.addUnidadMedida(gigametro);
        grupoLongitud.addUnidadMedida(terametro);
        grupoLongitud.addUnidadMedida(petametro);
        grupoLongitud.addUnidadMedida(exametro);
        grupoLongitud.addUnidadMedida(zettametro);
        grupoLongitud.addUnidadMedida(yottametro);
        grupoLongitud.addUnidadMedida(legua);
        grupoLongitud.addUnidadMedida(milla);
        grupoLongitud.addUnidadMedida(cadena);
        grupoLongitud.addUnidadMedida(rod);
        grupoLongitud.addUnidadMedida(yarda);
        grupoLongitud.addUnidadMedida(pie);
        grupoLongitud.addUnidadMedida(pulgada);
        grupoLongitud.addUnidadMedida(parsec);
        grupoLongitud.addUnidadMedida(lightYear);
        grupoLongitud.addUnidadMedida(unidadAstronomica);
        grupoLongitud.addUnidadMedida(angstrom);

        //Área - Pesos
        UnidadMedida kilometroCuadrado = new UnidadMedida(getResources().getString(R.string.string_convertir_area_kilometro_cuadrado), "km"+ (char)178, new BigDecimal("1E-6"));
        // Area weights are relative to the square metre (weight 1); for example, one square metre
        // is 1E4 square centimetres and 1E-6 square kilometres.
        UnidadMedida hectometroCuadrado = new UnidadMedida(getResources().getString(R.string.string_convertir_area_hectometro_cuadrado), "hm"+ (char)178, new BigDecimal("1E-4"));
        UnidadMedida decametroCuadrado = new UnidadMedida(getResources().getString(R.string.string_convertir_area_decametro_cuadrado), "dam"+ (char)178, new BigDecimal("1E-2"));
        UnidadMedida metroCuadrado = new UnidadMedida(getResources().getString(R.string.string_convertir_area_metro_cuadrado), "m"+ (char)178, new BigDecimal("1"));
        UnidadMedida decimetroCuadrado = new UnidadMedida(getResources().getString(R.string.string_convertir_area_decimetro_cuadrado), "dm"+ (char)178, new BigDecimal("1E2"));
        UnidadMedida centimetroCuadrado = new UnidadMedida(getResources().getString(R.string.string_convertir_area_centimetro_cuadrado), "cm"+ (char)178, new BigDecimal("1E4"));
        UnidadMedida milimetroCuadrado = new UnidadMedida(getResources().getString(R.string.string_convertir_area_milimetro_cuadrado), "mm"+ (char)178, new BigDecimal("1E6"));
        UnidadMedida barn = new UnidadMedida(getResources().getString(R.string.string_convertir_area_barn), "b", new BigDecimal("1E28"));
        UnidadMedida pulgadaCuadrada = new UnidadMedida(getResources().getString(R.string.string_convertir_area_pulgada_cuadrada), "in"+ (char)178, new BigDecimal("1550"));
        UnidadMedida pieCuadrado = new UnidadMedida(getResources().getString(R.string.string_convertir_area_pie_cuadrado), "ft"+ (char)178, new BigDecimal("10.76"));
        UnidadMedida yardaCuadrada = new UnidadMedida(getResources().getString(R.string.string_convertir_area_yarda_cuadrada), "yd"+ (char)178, new BigDecimal("1.196"));

        grupoArea.addUnidadMedida(kilometroCuadrado);
        grupoArea.addUnidadMedida(hectometroCuadrado);
        grupoArea.addUnidadMedida(decametroCuadrado);
        grupoArea.addUnidadMedida(metroCuadrado);
        grupoArea.addUnidadMedida(decimetroCuadrado);
        grupoArea.addUnidadMedida(centimetroCuadrado);
        grupoArea.addUnidadMedida(milimetroCuadrado);
        grupoArea.addUnidadMedida(barn);
        grupoArea.addUnidadMedida(pulgadaCuadrada);
        grupoArea.addUnidadMedida(pieCuadrado);
        grupoArea.addUnidadMedida(yardaCuadrada);

        //Volumen - Pesos
        UnidadMedida kilometroCubico = new UnidadMedida(getResources().getString(R.string.string_convertir_volumen_kilometro_cubico), "km"+ (char)179, new BigDecimal("1E-9"));
        UnidadMedida hectometroCubico = new UnidadMedida(getResources().getString(R.string.string_convertir_volumen_hectometro_cubico), "hm"+ (char)179, new BigDecimal("1E-6"));
        UnidadMedida decametroCubico = new UnidadMedida(getResources().getString(R.string.string_convertir_volumen_decametro_cubico), "dam"+ (char)179, new BigDecimal("1E-3"));
        // The cubic metre is the volume base, with weight 1. The litre shares the cubic
        // decimetre's weight of 1E3, so those two units convert one to one.
        UnidadMedida metroCubico = new UnidadMedida(getResources().getString(R.string.string_convertir_volumen_metro_cubico), "m"+ (char)179, new BigDecimal("1"));
        UnidadMedida decimetroCubico = new UnidadMedida(getResources().getString(R.string.string_convertir_volumen_decimetro_cubico), "dm"+ (char)179, new BigDecimal("1E3"));
        UnidadMedida centimetroCubico = new UnidadMedida(getResources().getString(R.string.string_convertir_volumen_centimetro_cubico), "cm"+ (char)179, new BigDecimal("1E6"));
        UnidadMedida milimetroCubico = new UnidadMedida(getResources().getString(R.string.string_convertir_volumen_milimetro_cubico), "mm"+ (char)179, new BigDecimal("1E9"));
        UnidadMedida litro = new UnidadMedida(getResources().getString(R.string.string_convertir_volumen_litro), "l", new BigDecimal("1E3"));

        grupoVolumen.addUnidadMedida(kilometroCubico);
        grupoVolumen.addUnidadMedida(hectometroCubico);
        grupoVolumen.addUnidadMedida(decametroCubico);
        grupoVolumen.addUnidadMedida(metroCubico);
        grupoVolumen.addUnidadMedida(decimetroCubico);
        grupoVolumen.addUnidadMedida(centimetroCubico);
        grupoVolumen.addUnidadMedida(milimetroCubico);
        grupoVolumen.addUnidadMedida(litro);

        //Masa - Pesos
        UnidadMedida teragramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_teragramo), "Tg", new BigDecimal("1E-12"));
        UnidadMedida gigagramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_gigagramo), "Gg", new BigDecimal("1E-9"));
        UnidadMedida megagramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_megagramo), "Mg", new BigDecimal("1E-6"));
        // The gram, not the kilogram, is the mass base (weight 1), so the kilogram is 1E-3 and the
        // metric tonne has the same 1E-6 weight as the megagram.
        UnidadMedida toneladaMetrica = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_tonelada_metrica), "t", new BigDecimal("1E-6"));
        UnidadMedida quintalMetrico = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_quintal_metrico), "q", new BigDecimal("1E-5"));
        UnidadMedida miriagramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_miriagramo), "mag", new BigDecimal("1E-4"));
        UnidadMedida kilogramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_kilogramo), "kg", new BigDecimal("1E-3"));
        UnidadMedida hectogramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_hectogramo), "hg", new BigDecimal("1E-2"));
        UnidadMedida decagramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_decagramo), "dag", new BigDecimal("1E-1"));
        UnidadMedida gramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_gramo), "g", new BigDecimal("1"));
        UnidadMedida decigramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_decigramo), "dg", new BigDecimal("1E1"));
        UnidadMedida centigramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_centigramo), "cg", new BigDecimal("1E2"));
        UnidadMedida miligramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_miligramo), "mg", new BigDecimal("1E3"));
        UnidadMedida microgramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_microgramo), "µg", new BigDecimal("1E6"));
        UnidadMedida nanogramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_nanogramo), "ng", new BigDecimal("1E9"));
        UnidadMedida picogramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_picogramo), "pg", new BigDecimal("1E12"));
        UnidadMedida femtogramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_femtogramo), "fg", new BigDecimal("1E15"));
        UnidadMedida attogramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_attogramo), "ag", new BigDecimal("1E18"));
        UnidadMedida zeptogramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_zeptogramo), "zg", new BigDecimal("1E21"));
        UnidadMedida yoctogramo = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_yoctogramo), "yg", new BigDecimal("1E24"));
        // Carats per gram, with the gram as the base.
        UnidadMedida quilate = new UnidadMedida(getResources().getString(R.string.string_convertir_masa_quilate), "ct", new BigDecimal("5"));

        grupoMasa.addUnidadMedida(teragramo);
        grupoMasa.addUnidadMedida(gigagramo);
        grupoMasa.addUnidadMedida(megagramo);
        grupoMasa.addUnidadMedida(toneladaMetrica);
        grupoMasa.addUnidadMedida(quintalMetrico);
        grupoMasa.addUnidadMedida(miriagramo);
        grupoMasa.addUnidadMedida(kilogramo);
        grupoMasa.addUnidadMedida(hectogramo);
        grupoMasa.addUnidadMedida(decagramo);
        grupoMasa.addUnidadMedida(gramo);
        grupoMasa.addUnidadMedida(decigramo);
        grupoMasa.addUnidadMedida(centigramo);
        grupoMasa.addUnidadMedida(miligramo);
        grupoMasa.addUnidadMedida(microgramo);
        grupoMasa.addUnidadMedida(nanogramo);
        grupoMasa.addUnidadMedida(picogramo);
        grupoMasa.addUnidadMedida(femtogramo);
        grupoMasa.addUnidadMedida(attogramo);
        grupoMasa.addUnidadMedida(zeptogramo);
        grupoMasa.addUnidadMedida(yoctogramo);
        grupoMasa.addUnidadMedida(quilate);

        //Velocidad - Pesos
        UnidadMedida metroPorSegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_velocidad_metro_por_segundo), "m/s", new BigDecimal("1"));
        // Speeds are relative to metres per second, which has weight 1. One metre per second is
        // 3.6 km/h, 1E-3 km/s and about 2.237 mph.
        UnidadMedida kilometroPorHora = new UnidadMedida(getResources().getString(R.string.string_convertir_velocidad_kilometro_por_hora), "km/h", new BigDecimal("3.6"));
        UnidadMedida kilometroPorSegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_velocidad_kilometro_por_segundo), "km/s", new BigDecimal("1E-3"));
        UnidadMedida millaPorHora = new UnidadMedida(getResources().getString(R.string.string_convertir_velocidad_milla_por_hora), "mph", new BigDecimal("2.237"));
        UnidadMedida millaPorSegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_velocidad_milla_por_segundo), "mps", new BigDecimal("6.214E-4"));

        grupoVelocidad.addUnidadMedida(metroPorSegundo);
        grupoVelocidad.addUnidadMedida(kilometroPorHora);
        grupoVelocidad.addUnidadMedida(kilometroPorSegundo);
        grupoVelocidad.addUnidadMedida(millaPorHora);
        grupoVelocidad.addUnidadMedida(millaPorSegundo);

        //Tiempo - Pesos
        UnidadMedida semana = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_semana), "wk", new BigDecimal("0.000001653"));
        // Time weights are relative to the second, so a day is about 1/86400 ≈ 0.00001157 and an
        // hour about 1/3600 ≈ 0.0002778 of a second's count.
        UnidadMedida dia = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_dia), "d", new BigDecimal("0.00001157"));
        UnidadMedida hora = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_hora), "h", new BigDecimal("0.0002778"));
        UnidadMedida minuto = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_minuto), "min", new BigDecimal("0.01667"));
        // The second is the time base, with weight 1. The sub-second units grow by powers of ten
        // from it, down to the yoctosecond at 1E24.
        UnidadMedida segundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_segundo), "s", new BigDecimal("1"));
        UnidadMedida decisegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_decisegundo), "ds", new BigDecimal("1E1"));
        UnidadMedida centisegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_centisegundo), "cs", new BigDecimal("1E2"));
        UnidadMedida milisegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_milisegundo), "ms", new BigDecimal("1E3"));
        UnidadMedida microsegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_microsegundo), "µs", new BigDecimal("1E6"));
        UnidadMedida nanosegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_nanosegundo), "ns", new BigDecimal("1E9"));
        UnidadMedida picosegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_picosegundo), "ps", new BigDecimal("1E12"));
        UnidadMedida femtosegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_femtosegundo), "fs", new BigDecimal("1E15"));
        UnidadMedida attosegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_attosegundo), "as", new BigDecimal("1E18"));
        UnidadMedida zeptosegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_zeptosegundo), "zs", new BigDecimal("1E21"));
        UnidadMedida yoctosegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_tiempo_yoctosegundo), "ys", new BigDecimal("1E24"));

        grupoTiempo.addUnidadMedida(semana);
        grupoTiempo.addUnidadMedida(dia);
        grupoTiempo.addUnidadMedida(hora);
        grupoTiempo.addUnidadMedida(minuto);
        grupoTiempo.addUnidadMedida(segundo);
        grupoTiempo.addUnidadMedida(decisegundo);
        grupoTiempo.addUnidadMedida(centisegundo);
        grupoTiempo.addUnidadMedida(milisegundo);
        grupoTiempo.addUnidadMedida(microsegundo);
        grupoTiempo.addUnidadMedida(nanosegundo);
        grupoTiempo.addUnidadMedida(picosegundo);
        grupoTiempo.addUnidadMedida(femtosegundo);
        grupoTiempo.addUnidadMedida(attosegundo);
        grupoTiempo.addUnidadMedida(zeptosegundo);
        grupoTiempo.addUnidadMedida(yoctosegundo);

        //Fuerza - Pesos
        UnidadMedida newton = new UnidadMedida(getResources().getString(R.string.string_convertir_fuerza_newton), "N", new BigDecimal("1"));
        // The newton is the force base. The kilogram-force and pound-force symbols get a subscript
        // from Utils.getSubscript, with 2 as its second argument.
        UnidadMedida kilogramoFuerza = new UnidadMedida(getResources().getString(R.string.string_convertir_fuerza_kilogramo_fuerza), "kg"+ Utils.getSubscript("f",2), new BigDecimal("0.102"));
        UnidadMedida dina = new UnidadMedida(getResources().getString(R.string.string_convertir_fuerza_dina), "dyn", new BigDecimal("1E5"));
        UnidadMedida poundal = new UnidadMedida(getResources().getString(R.string.string_convertir_fuerza_poundal), "pdl", new BigDecimal("7.233"));
        UnidadMedida libraFuerza = new UnidadMedida(getResources().getString(R.string.string_convertir_fuerza_libra_fuerza), "lb"+ Utils.getSubscript("f",2), new BigDecimal("0.2248"));

        grupoFuerza.addUnidadMedida(newton);
        grupoFuerza.addUnidadMedida(kilogramoFuerza);
        grupoFuerza.addUnidadMedida(dina);
        grupoFuerza.addUnidadMedida(poundal);
        grupoFuerza.addUnidadMedida(libraFuerza);

        //Presión - Pesos
        UnidadMedida gigapascal = new UnidadMedida(getResources().getString(R.string.string_convertir_presion_gigapascal), "GPa", new BigDecimal("1E-9"));
        UnidadMedida megapascal = new UnidadMedida(getResources().getString(R.string.string_convertir_presion_megapascal), "MPa", new BigDecimal("1E-6"));
        UnidadMedida kilopascal = new UnidadMedida(getResources().getString(R.string.string_convertir_presion_kilopascal), "kPa", new BigDecimal("1E-3"));
        // The pascal is the pressure base, so 1 Pa is 1E-5 bar and 0.000145 psi.
        UnidadMedida pascal = new UnidadMedida(getResources().getString(R.string.string_convertir_presion_pascal), "Pa", new BigDecimal("1"));
        UnidadMedida atmosferaTecnica = new UnidadMedida(getResources().getString(R.string.string_convertir_presion_atmosfera_tecnica), "at", new BigDecimal("0.0000102"));
        UnidadMedida ksi = new UnidadMedida(getResources().getString(R.string.string_convertir_presion_ksi), "ksi", new BigDecimal("0.000000145"));
        UnidadMedida psi = new UnidadMedida(getResources().getString(R.string.string_convertir_presion_psi), "psi", new BigDecimal("0.000145"));
        UnidadMedida atmosfera = new UnidadMedida(getResources().getString(R.string.string_convertir_presion_atmosfera), "atm", new BigDecimal("0.000009869"));
        UnidadMedida milimetroMercurio = new UnidadMedida(getResources().getString(R.string.string_convertir_presion_milimetro_mercurio), "mmHg", new BigDecimal("0.007501"));
        UnidadMedida bar = new UnidadMedida(getResources().getString(R.string.string_convertir_presion_bar), "bar", new BigDecimal("1E-5"));

        grupoPresion.addUnidadMedida(gigapascal);
        grupoPresion.addUnidadMedida(megapascal);
        grupoPresion.addUnidadMedida(kilopascal);
        grupoPresion.addUnidadMedida(pascal);
        grupoPresion.addUnidadMedida(atmosferaTecnica);
        grupoPresion.addUnidadMedida(ksi);
        grupoPresion.addUnidadMedida(psi);
        grupoPresion.addUnidadMedida(atmosfera);
        grupoPresion.addUnidadMedida(milimetroMercurio);
        grupoPresion.addUnidadMedida(bar);

        //Energía - Pesos
        UnidadMedida julio = new UnidadMedida(getResources().getString(R.string.string_convertir_energia_julio), "J", new BigDecimal("1"));
        // The joule is the energy base. The kilowatt-hour weight of 2.777…E-7 is 1/3.6E6 written
        // as a decimal literal.
        UnidadMedida caloria = new UnidadMedida(getResources().getString(R.string.string_convertir_energia_caloria), "cal", new BigDecimal("0.23884589662749595"));
        UnidadMedida termia = new UnidadMedida(getResources().getString(R.string.string_convertir_energia_termia), "th", new BigDecimal("0.000000009478"));
        UnidadMedida kilovatioHora = new UnidadMedida(getResources().getString(R.string.string_convertir_energia_kilovatio_hora), "kWh", new BigDecimal("2.7777777777777776E-7"));
        UnidadMedida toneladaEquivalentePetroleo = new UnidadMedida(getResources().getString(R.string.string_convertir_energia_tonelada_equivalente_petroleo), "toe", new BigDecimal("2.3884589662749594E-11"));
        UnidadMedida toneladaEquivalenteCarbon = new UnidadMedida(getResources().getString(R.string.string_convertir_energia_tonelada_equivalente_carbon), "tce", new BigDecimal("3.412084237535656E-11"));
        UnidadMedida electronvoltio = new UnidadMedida(getResources().getString(R.string.string_convertir_energia_electronvoltio), "eV", new BigDecimal("6.241506363E18"));
        UnidadMedida britishThermalUnit = new UnidadMedida(getResources().getString(R.string.string_convertir_energia_british_thermal_unit), "BTu", new BigDecimal("0.0009478133944988911"));
        UnidadMedida ergio = new UnidadMedida(getResources().getString(R.string.string_convertir_energia_ergio), "erg", new BigDecimal("1E7"));

        grupoEnergia.addUnidadMedida(julio);
        grupoEnergia.addUnidadMedida(caloria);
        grupoEnergia.addUnidadMedida(termia);
        grupoEnergia.addUnidadMedida(kilovatioHora);
        grupoEnergia.addUnidadMedida(toneladaEquivalentePetroleo);
        grupoEnergia.addUnidadMedida(toneladaEquivalenteCarbon);
        grupoEnergia.addUnidadMedida(electronvoltio);
        grupoEnergia.addUnidadMedida(britishThermalUnit);
        grupoEnergia.addUnidadMedida(ergio);

        //Potencia - Pesos
        UnidadMedida vatio = new UnidadMedida(getResources().getString(R.string.string_convertir_potencia_vatio), "W", new BigDecimal("1"));
        // The watt is the power base, and the two horsepower variants differ only in their
        // subscripted label and their factor.
        UnidadMedida caballoFuerza = new UnidadMedida(getResources().getString(R.string.string_convertir_potencia_caballo_fuerza), "hp"+ Utils.getSubscript("(I)",2), new BigDecimal("0.001341022"));
        UnidadMedida ergioSegundo = new UnidadMedida(getResources().getString(R.string.string_convertir_potencia_ergio_segundo), "erg/s", new BigDecimal("1E7"));
        UnidadMedida caballoVapor = new UnidadMedida(getResources().getString(R.string.string_convertir_potencia_caballo_vapor), "hp"+ Utils.getSubscript("(M)",2), new BigDecimal("0.001359622"));

        grupoPotencia.addUnidadMedida(vatio);
        grupoPotencia.addUnidadMedida(caballoFuerza);
        grupoPotencia.addUnidadMedida(ergioSegundo);
        grupoPotencia.addUnidadMedida(caballoVapor);

        //Temperatura - Pesos
        UnidadMedida celsius = new UnidadMedida(getResources().getString(R.string.string_convertir_temperatura_celsius), "°C", new BigDecimal("0"));
        // Temperature weights are 0 and are not used for converting. This type tag decides which
        // Conversor formula onConversion applies.
        celsius.setTipoTemperatura(UnidadMedida.TEMPERATURA_CELSIUS);
        UnidadMedida fahrenheit = new UnidadMedida(getResources().getString(R.string.string_convertir_temperatura_fahrenheit), "°F", new BigDecimal("0"));
        fahrenheit.setTipoTemperatura(UnidadMedida.TEMPERATURA_FAHRENHEIT);
        UnidadMedida kelvin = new UnidadMedida(getResources().getString(R.string.string_convertir_temperatura_kelvin), "K", new BigDecimal("0"));
        kelvin.setTipoTemperatura(UnidadMedida.TEMPERATURA_KELVIN);

        grupoTemperatura.addUnidadMedida(celsius);
        grupoTemperatura.addUnidadMedida(fahrenheit);
        grupoTemperatura.addUnidadMedida(kelvin);

        //Datos - Pesos
        UnidadMedida yottabyte = new UnidadMedida(getResources().getString(R.string.string_convertir_size_datos_yottabyte), "YB", BigDecimal.ONE.divide(new BigDecimal("1208925819614629174706176")));
        // Each data-size weight is one divided by a power of two. A power of two always has a
        // terminating decimal reciprocal, so BigDecimal.divide without a MathContext returns an
        // exact value instead of throwing; for example 1/1024 is exactly 0.0009765625.
        UnidadMedida zettabyte = new UnidadMedida(getResources().getString(R.string.string_convertir_size_datos_zettabyte), "ZB", BigDecimal.ONE.divide(new BigDecimal("1180591620717411303424")));
        UnidadMedida exabyte = new UnidadMedida(getResources().getString(R.string.string_convertir_size_datos_exabyte), "EB", BigDecimal.ONE.divide(new BigDecimal("1152921504606846976")));
        UnidadMedida petabyte = new UnidadMedida(getResources().getString(R.string.string_convertir_size_datos_petabyte), "PB", BigDecimal.ONE.divide(new BigDecimal("1125899906842624")));
        UnidadMedida terabyte = new UnidadMedida(getResources().getString(R.string.string_convertir_size_datos_terabyte), "TB", BigDecimal.ONE.divide(new BigDecimal("1099511627776")));
        UnidadMedida gigabyte = new UnidadMedida(getResources().getString(R.string.string_convertir_size_datos_gigabyte), "GB", BigDecimal.ONE.divide(new BigDecimal("1073741824")));
        UnidadMedida megabyte = new UnidadMedida(getResources().getString(R.string.string_convertir_size_datos_megabyte), "MB", BigDecimal.ONE.divide(new BigDecimal("1048576")));
        UnidadMedida kilobyte = new UnidadMedida(getResources().getString(R.string.string_convertir_size_datos_kilobyte), "kB", BigDecimal.ONE.divide(new BigDecimal("1024")));
        UnidadMedida octeto = new UnidadMedida(getResources().getString(R.string.string_convertir_size_datos_byte), "B", new BigDecimal("1"));

        grupoSizeDatos.addUnidadMedida(yottabyte);
        grupoSizeDatos.addUnidadMedida(zettabyte);
        grupoSizeDatos.addUnidadMedida(exabyte);
        grupoSizeDatos.addUnidadMedida(petabyte);
        grupoSizeDatos.addUnidadMedida(terabyte);
        grupoSizeDatos.addUnidadMedida(gigabyte);
        grupoSizeDatos.addUnidadMedida(megabyte);
        grupoSizeDatos.addUnidadMedida(kilobyte);
        grupoSizeDatos.addUnidadMedida(octeto);

        //Añadir los grupos
        gruposUnidadesMedida.add(grupoLongitud);
        // The order of these add calls is the order of the groups dialog, since its adapter reads
        // this list by position.
        gruposUnidadesMedida.add(grupoArea);
        gruposUnidadesMedida.add(grupoVolumen);
        gruposUnidadesMedida.add(grupoMasa);
        gruposUnidadesMedida.add(grupoVelocidad);
        gruposUnidadesMedida.add(grupoTiempo);
        gruposUnidadesMedida.add(grupoFuerza);
        gruposUnidadesMedida.add(grupoPresion);
        gruposUnidadesMedida.add(grupoEnergia);
        gruposUnidadesMedida.add(grupoPotencia);
        gruposUnidadesMedida.add(grupoTemperatura);
        gruposUnidadesMedida.add(grupoSizeDatos);

        // Sorting happens once every unit has been added, so each dialog lists the units in the
        // order ordenar produces, not the order of the add calls.
        for (GrupoUnidadesMedida grupo : gruposUnidadesMedida) grupo.ordenar();

        //Añadir constantes para calcular
        if (gruposConstantes == null) gruposConstantes = new ArrayList<>();
        else gruposConstantes.clear();

        //Añadir grupos de constantes
        GrupoConstante grupoUniversales = new GrupoConstante(1, getResources().getString(R.string.string_constantes_universales));
        // A constant group carries a number and a localised name; the constants dialog uses the
        // name as its title.
        GrupoConstante grupoElectromagneticas = new GrupoConstante(2, getResources().getString(R.string.string_constantes_electromagneticas));
        GrupoConstante grupoAtomicasNucleares = new GrupoConstante(3, getResources().getString(R.string.string_constantes_atomicas_nucleares));
        GrupoConstante grupoFisicoQuimicas = new GrupoConstante(4, getResources().getString(R.string.string_constantes_fisico_quimicas));

        //Universales
        Constante impedanciaCaracteristicaVacio = new Constante(1, getResources().getString(R.string.string_constante_universal_impedancia_caracteristica_vacio), Constantes.IMPEDANCIA_CARACTERISTICA_VACIO, "\u03A9", Operadores.CONSTANTE_IMPEDANCIA_CARACTERISTICA_VACIO, Operadores.CONSTANTE_IMPEDANCIA_CARACTERISTICA_VACIO_CHAR);
        // Each constant carries its value from Constantes, a unit label, and the operator string
        // and character from Operadores. Picking it in the constants dialog appends that single
        // character to operacio.
        Constante permitividadVacio = new Constante(1, getResources().getString(R.string.string_constante_universal_permitividad_vacio), Constantes.PERMITIVIDAD_VACIO, "F·m" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_PERMITIVIDAD_VACIO, Operadores.CONSTANTE_PERMITIVIDAD_VACIO_CHAR);
        Constante permeabilidadMagneticaVacio = new Constante(1, getResources().getString(R.string.string_constante_universal_permeabilidad_magnetica_vacio), Constantes.PERMEABILIDAD_MAGNETICA_VACIO, "N·A" + Utils.getSuperscript ("-2",2), Operadores.CONSTANTE_PERMEABILIDAD_MAGNETICA_VACIO, Operadores.CONSTANTE_PERMEABILIDAD_MAGNETICA_VACIO_CHAR);
        Constante gravitacionUniversal = new Constante(1, getResources().getString(R.string.string_constante_universal_gravitacion_universal), Constantes.CONSTANTE_GRAVITACION_UNIVERSAL, "N·m²/kg²", Operadores.CONSTANTE_GRAVITACION_UNIVERSAL, Operadores.CONSTANTE_GRAVITACION_UNIVERSAL_CHAR);
        Constante planck = new Constante(1, getResources().getString(R.string.string_constante_universal_planck), Constantes.CONSTANTE_PLANCK, "J·s", Operadores.CONSTANTE_PLANCK, Operadores.CONSTANTE_PLANCK_CHAR);
        Constante reducidaPlanck = new Constante(1, getResources().getString(R.string.string_constante_universal_reducida_planck), Constantes.CONSTANTE_REDUCIDA_PLANCK, "J·s", Operadores.CONSTANTE_REDUCIDA_PLANCK, Operadores.CONSTANTE_REDUCIDA_PLANCK_CHAR);
        Constante velocidadLuzVacio = new Constante(1, getResources().getString(R.string.string_constante_universal_velocidad_luz_vacio), Constantes.VELOCIDAD_LUZ_VACIO, "m·s" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_VELOCIDAD_LUZ_VACIO, Operadores.CONSTANTE_VELOCIDAD_LUZ_VACIO_CHAR);

        // Only constants passed to addConstante appear in a group's dialog.
        grupoUniversales.addConstante(impedanciaCaracteristicaVacio);
        grupoUniversales.addConstante(permitividadVacio);
        grupoUniversales.addConstante(permeabilidadMagneticaVacio);
        grupoUniversales.addConstante(gravitacionUniversal);
        grupoUniversales.addConstante(planck);
        grupoUniversales.addConstante(reducidaPlanck);
        grupoUniversales.addConstante(velocidadLuzVacio);

        //Electromagnéticas
        Constante magnetonBohr = new Constante(1, getResources().getString(R.string.string_constante_electromagnetica_magneton_bohr), Constantes.MAGNETON_BOHR, "J·T" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_MAGNETON_BOHR, Operadores.CONSTANTE_MAGNETON_BOHR_CHAR);
        Constante magnetonNuclear = new Constante(1, getResources().getString(R.string.string_constante_electromagnetica_magneton_nuclear), Constantes.MAGNETON_NUCLEAR, "J·T" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_MAGNETON_NUCLEAR, Operadores.CONSTANTE_MAGNETON_NUCLEAR_CHAR);
        Constante resistenciaCuantica = new Constante(1, getResources().getString(R.string.string_constante_electromagnetica_resistencia_cuantica), Constantes.RESISTENCIA_CUANTICA, "Ω", Operadores.CONSTANTE_RESISTENCIA_CUANTICA, Operadores.CONSTANTE_RESISTENCIA_CUANTICA_CHAR);
        Constante vonKlitzing = new Constante(1, getResources().getString(R.string.string_constante_electromagnetica_von_klitzing), Constantes.CONSTANTE_VON_KLITZING, "Ω", Operadores.CONSTANTE_VON_KLITZING, Operadores.CONSTANTE_VON_KLITZING_CHAR);

        grupoElectromagneticas.addConstante(magnetonBohr);
        grupoElectromagneticas.addConstante(magnetonNuclear);
        grupoElectromagneticas.addConstante(resistenciaCuantica);
        grupoElectromagneticas.addConstante(vonKlitzing);

        //Atómicas nucleares
        Constante radioBohr = new Constante(1, getResources().getString(R.string.string_constante_atomica_nuclear_radio_bohr), Constantes.RADIO_BOHR, "m", Operadores.CONSTANTE_RADIO_BOHR, Operadores.CONSTANTE_RADIO_BOHR_CHAR);
        Constante acoplamientoFermi = new Constante(1, getResources().getString(R.string.string_constante_atomica_nuclear_acoplamiento_fermi), Constantes.CONSTANTE_ACOPLAMIENTO_FERMI, "GeV" + Utils.getSuperscript("-2",2), Operadores.CONSTANTE_ACOPLAMIENTO_FERMI, Operadores.CONSTANTE_ACOPLAMIENTO_FERMI_CHAR);
        Constante estructuraFina = new Constante(1, getResources().getString(R.string.string_constante_atomica_nuclear_estructura_fina), Constantes.CONSTANTE_ESTRUCTURA_FINA, "", Operadores.CONSTANTE_ESTRUCTURA_FINA, Operadores.CONSTANTE_ESTRUCTURA_FINA_CHAR);
        Constante energiaHartree = new Constante(1, getResources().getString(R.string.string_constante_atomica_nuclear_energia_hartree), Constantes.ENERGIA_HARTREE, "J", Operadores.CONSTANTE_ENERGIA_HARTREE, Operadores.CONSTANTE_ENERGIA_HARTREE_CHAR);
        Constante quantumCirculation = new Constante(1, getResources().getString(R.string.string_constante_atomica_nuclear_quantum_circulation), Constantes.QUANTUM_CIRCULATION, "m² s" + (char) 175 + (char) 185, Operadores.CONSTANTE_QUANTUM_CIRCULACION, Operadores.CONSTANTE_QUANTUM_CIRCULACION_CHAR);
        Constante rydberg = new Constante(1, getResources().getString(R.string.string_constante_atomica_nuclear_rydberg), Constantes.CONSTANTE_RYDBERG, "m" +Utils.getSuperscript("-1",2), Operadores.CONSTANTE_RYDBERG, Operadores.CONSTANTE_RYDBERG_CHAR);
        Constante seccionEficazThomson = new Constante(1, getResources().getString(R.string.string_constante_atomica_nuclear_seccion_eficaz_thomson), Constantes.SECCION_EFICAZ_THOMSON, "m²", Operadores.CONSTANTE_SECCION_EFICAZ_THOMSON, Operadores.CONSTANTE_SECCION_EFICAZ_THOMSON_CHAR);
        Constante anguloWeinberg = new Constante(1, getResources().getString(R.string.string_constante_atomica_nuclear_angulo_weinberg), Constantes.ANGULO_WEINBERG, "", Operadores.CONSTANTE_ANGULO_WEINBERG, Operadores.CONSTANTE_ANGULO_WEINBERG_CHAR);

        grupoAtomicasNucleares.addConstante(radioBohr);
        grupoAtomicasNucleares.addConstante(acoplamientoFermi);
        grupoAtomicasNucleares.addConstante(estructuraFina);
        grupoAtomicasNucleares.addConstante(energiaHartree);
        grupoAtomicasNucleares.addConstante(rydberg);
        grupoAtomicasNucleares.addConstante(anguloWeinberg);

        //Físico-químicas
        Constante masaAtomica = new Constante(1, getResources().getString(R.string.string_constante_fisico_quimica_masa_atomica), Constantes.CONSTANTE_MASA_ATOMICA, "kg", Operadores.CONSTANTE_MASA_ATOMICA, Operadores.CONSTANTE_MASA_ATOMICA_CHAR);
        Constante numeroAvogadro = new Constante(2, getResources().getString(R.string.string_constante_fisico_quimica_numero_avogadro), Constantes.NUMERO_AVOGADRO, "", Operadores.CONSTANTE_NUMERO_AVOGADRO, Operadores.CONSTANTE_NUMERO_AVOGADRO_CHAR);
        Constante boltzmann = new Constante(3, getResources().getString(R.string.string_constante_fisico_quimica_boltzmann), Constantes.CONSTANTE_BOLTZMANN, "J·K" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_BOLTZMANN, Operadores.CONSTANTE_BOLTZMANN_CHAR);
        Constante faraday = new Constante(4, getResources().getString(R.string.string_constante_fisico_quimica_faraday), Constantes.CONSTANTE_FARADAY, "C·mol" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_FARADAY, Operadores.CONSTANTE_FARADAY_CHAR);
        Constante primeraRadiacion = new Constante(5, getResources().getString(R.string.string_constante_fisico_quimica_primera_radiacion), Constantes.PRIMERA_CONSTANTE_RADIACION, "W·m²", Operadores.CONSTANTE_PRIMERA_RADIACION, Operadores.CONSTANTE_PRIMERA_RADIACION_CHAR);
        Constante primeraRadiacionRadianciaEspectral = new Constante(6, getResources().getString(R.string.string_constante_fisico_quimica_primera_radiacion_radiancia_espectral), Constantes.PRIMERA_CONSTANTE_RADIACION_RADIANCIA_ESPECTRAL, "W·m2 sr" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_PRIMERA_RADIACION_RADIANCIA_ESPECTRAL, Operadores.CONSTANTE_PRIMERA_RADIACION_RADIANCIA_ESPECTRAL_CHAR);
        Constante numeroLoschmidt = new Constante(7, getResources().getString(R.string.string_constante_fisico_quimica_numero_loschmidt), Constantes.NUMERO_LOSCHMIDT, "m" + Utils.getSuperscript("-3",2), Operadores.CONSTANTE_NUMERO_LOSCHMIDT, Operadores.CONSTANTE_NUMERO_LOSCHMIDT_CHAR);
        Constante universalGasesIdeales = new Constante(8, getResources().getString(R.string.string_constante_fisico_quimica_universal_gases_ideales), Constantes.CONSTANTE_UNIVERSAL_GASES_IDEALES, "J·K" + Utils.getSuperscript("-1",2) + "·mol" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_UNIVERSAL_GASES_IDEALES, Operadores.CONSTANTE_UNIVERSAL_GASES_IDEALES_CHAR);
        Constante molarPlanck = new Constante(9, getResources().getString(R.string.string_constante_fisico_quimica_molar_planck), Constantes.CONSTANTE_MOLAR_PLANCK, "J·s·mol" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_MOLAR_PLANCK, Operadores.CONSTANTE_MOLAR_PLANCK_CHAR);
        Constante volumenMolarGasIdeal = new Constante(10, getResources().getString(R.string.string_constante_fisico_quimica_volumen_molar_gas_ideal), Constantes.VOLUMEN_MOLAR_GAS_IDEAL, "m³·mol" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_VOLUMEN_MOLAR_GAS_IDEAL, Operadores.CONSTANTE_VOLUMEN_MOLAR_GAS_IDEAL_CHAR);
        Constante sackurTetrode = new Constante(11, getResources().getString(R.string.string_constante_fisico_quimica_sackur_tetrode), Constantes.SACKUR_TETRODE_CONSTANT, "", Operadores.CONSTANTE_SACKUR_TETRODE, Operadores.CONSTANTE_SACKUR_TETRODE_CHAR);
        Constante segundaRadiacion = new Constante(12, getResources().getString(R.string.string_constante_fisico_quimica_segunda_radiacion), Constantes.SEGUNDA_CONSTANTE_RADIACION, "m·K", Operadores.CONSTANTE_SEGUNDA_RADIACION, Operadores.CONSTANTE_SEGUNDA_RADIACION_CHAR);
        Constante stefanBoltzmann = new Constante(13, getResources().getString(R.string.string_constante_fisico_quimica_stefan_boltzmann), Constantes.CONSTANTE_STEFAN_BOLTZMANN, "W·m" + Utils.getSuperscript("-2",2) + "·K" + Utils.getSuperscript("-4",2), Operadores.CONSTANTE_STEFAN_BOLTZMANN, Operadores.CONSTANTE_STEFAN_BOLTZMANN_CHAR);
        Constante leyDesplazamientoWien = new Constante(14, getResources().getString(R.string.string_constante_fisico_quimica_ley_desplazamiento_wien), Constantes.CONSTANTE_LEY_DESPLAZAMIENTO_WIEN, "m·K", Operadores.CONSTANTE_LEY_DESPLAZAMIENTO_WEIN, Operadores.CONSTANTE_LEY_DESPLAZAMIENTO_WEIN_CHAR);
        Constante leyDesplazamientoWienEntropia = new Constante(15, getResources().getString(R.string.string_constante_fisico_quimica_ley_desplazamiento_wien_entropia), Constantes.CONSTANTE_LEY_DESPLAZAMIENTO_WIEN_ENTROPIA, "m·K", Operadores.CONSTANTE_LEY_DESPLAZAMIENTO_WEIN_ENTROPIA, Operadores.CONSTANTE_LEY_DESPLAZAMIENTO_WEIN_ENTROPIA_CHAR);
        Constante josephson = new Constante(16, getResources().getString(R.string.string_constante_fisico_quimica_josephson), Constantes.VALOR_CONVENCIONAL_CONSTANTE_JOSEPHSON, "Hz·V" + Utils.getSuperscript("-1",2), Operadores.CONSTANTE_VALOR_CONVENCIONAL_CONSTANTE_JOSEPHSON, Operadores.CONSTANTE_VALOR_CONVENCIONAL_CONSTANTE_JOSEPHSON_CHAR);

        grupoFisicoQuimicas.addConstante(masaAtomica);
        grupoFisicoQuimicas.addConstante(numeroAvogadro);
        grupoFisicoQuimicas.addConstante(boltzmann);
        grupoFisicoQuimicas.addConstante(faraday);
        grupoFisicoQuimicas.addConstante(primeraRadiacion);
        grupoFisicoQuimicas.addConstante(primeraRadiacionRadianciaEspectral);
        grupoFisicoQuimicas.addConstante(numeroLoschmidt);
        grupoFisicoQuimicas.addConstante(universalGasesIdeales);
        grupoFisicoQuimicas.addConstante(molarPlanck);
        grupoFisicoQuimicas.addConstante(segundaRadiacion);
        grupoFisicoQuimicas.addConstante(stefanBoltzmann);
        grupoFisicoQuimicas.addConstante(josephson);

        // Writes three constant names to standard output.
        System.out.println("C1: "+leyDesplazamientoWien.getNombre());
        System.out.println("C2: "+leyDesplazamientoWienEntropia.getNombre());
        System.out.println("C3: "+josephson.getNombre());

        //Añadir los grupos
        gruposConstantes.add(grupoUniversales);
        gruposConstantes.add(grupoElectromagneticas);
        gruposConstantes.add(grupoAtomicasNucleares);
        gruposConstantes.add(grupoFisicoQuimicas);

        // Initialisation starts with an empty expression, so the DEL and parenthesis checks in
        // onStart see nothing to edit.
        operacio = "";

        // Created with the application context rather than the activity.
        memoria = new Memoria(getApplicationContext());

        ans = new Ans();

        quartzMs = Typeface.createFromAsset(getAssets(), "fonts/quartzregular.ttf");
        calibri = Typeface.createFromAsset(getAssets(), "fonts/calibri.ttf");

        pantalla = findViewById(R.id.pantalla1);
        teclado = findViewById(R.id.teclado);
        contenedorTeclado = findViewById(R.id.contenedorTeclado1);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/myriadpro_regular.otf");

        // Looks up the platform's action bar title view by resource name. This window has no title
        // feature, so the lookup can return null and the typeface is only set when the view
        // exists.
        TextView textView = findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
        if (textView != null && tf != null) {
            textView.setTypeface(tf);
        }

        teclado.setTypeface(tf);

        // The dialog is built once, here, and reused by the menu key and the keyboard's menu
        // button.
        dialogPreferencias = new Dialog(this);
        dialogPreferencias.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPreferencias.setContentView(R.layout.dialog_preferencias);

        String[] opciones = new String[]{getResources().getString(R.string.string_dialogo_preferencias_configuracion),
                                            getResources().getString(R.string.string_dialogo_preferencias_compartir),
                                            getResources().getString(R.string.string_dialogo_preferencias_salir)};

        ListView lvPreferencias = dialogPreferencias.findViewById(R.id.lvPreferencias);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, opciones);

        lvPreferencias.setAdapter(adapter);

        // The click position matches the order of the opciones array: 0 opens settings, 1 shares
        // the app link, 2 closes the dialog and the activity.
        lvPreferencias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (i == 0) {

                    //Abrir configuración
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    dialogPreferencias.dismiss();

                } else if (i == 1) {

                    //Compartir enlace de la aplicación
                    String urlApp = "https://play.google.com/store/apps/details?id=com.tortalin.calculatum";
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, urlApp);
                    share.setType("text/plain");
                    // Goes through a chooser so the user picks which app receives the plain-text
                    // link.
                    startActivity(Intent.createChooser(share, getResources().getString(R.string.string_dialogo_preferencias_compartir)));

                } else if (i == 2) {

                    dialogPreferencias.dismiss();
                    finish();

                }

            }
        });

        // Turns the memory indicator on when memory already holds a value at startup.
        teclado.setIluminarMemory(!memoria.isBuida());

        // The listener is attached last, once every field it touches has been created.
        asignarEvents();

    }

    private void asignarEvents(){

        teclado.setOnTecladoListener(tecladoListener);

    }

    /**
     * Receives every key press from the custom keyboard. Entry keys follow one pattern:
     * comprobarSePuedeBorrar starts fresh after a result, comprobarIgual continues from Ans, then
     * the key's character is appended, the operation line is redrawn and DEL is synced. Whether
     * comprobarIgual runs before or after the append decides whether Ans ends up in front of or
     * after the new character.
     */
    private OnTecladoListener tecladoListener = new OnTecladoListener() {

        @Override
        public void onSuma() {

            // Example: after 2+3 has been evaluated to 5, comprobarSePuedeBorrar empties operacio,
            // comprobarIgual adds the Ans character and '+' follows. The expression becomes Ans+,
            // which continues from 5.
            comprobarSePuedeBorrar();
            comprobarIgual();
            operacio += String.valueOf('+');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onResta() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            operacio += String.valueOf('-');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onMultiplicacion() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            operacio += String.valueOf('×');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onDivision() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            operacio += String.valueOf('÷');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onTangente(boolean inverse, boolean hyperbolic) {

            comprobarSePuedeBorrar();
            // inverse and hyperbolic together select one of four function characters. Here the
            // character is appended before comprobarIgual, so right after a result the expression
            // becomes the function followed by Ans, which applies the function to the previous
            // answer.
            String simbol = String.valueOf(inverse ? (hyperbolic ? Operadores.ARCOTANGENTE_HIPERBOLICA_CHAR : Operadores.ARCOTANGENTE_CHAR) : (hyperbolic ? Operadores.TANGENTE_HIPERBOLICA_CHAR : Operadores.TANGENTE_CHAR));
            operacio += simbol;
            comprobarIgual();
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onSeno(boolean inverse, boolean hyperbolic) {

            comprobarSePuedeBorrar();
            // Same selection and the same order as the tangent key, so after a result the sine,
            // arcsine or hyperbolic variant is applied to Ans.
            String simbol = String.valueOf(inverse ? (hyperbolic ? Operadores.ARCOSENO_HIPERBOLICO_CHAR : Operadores.ARCOSENO_CHAR) : (hyperbolic ? Operadores.SENO_HIPERBOLICO_CHAR : Operadores.SENO_CHAR));
            operacio += simbol;
            comprobarIgual();
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onCoseno(boolean inverse, boolean hyperbolic) {

            comprobarSePuedeBorrar();
            // Same selection and the same order as the tangent key, for the cosine variants.
            String simbol = String.valueOf(inverse ? (hyperbolic ? Operadores.ARCOCOSENO_HIPERBOLICO_CHAR : Operadores.ARCOCOSENO_CHAR) : (hyperbolic ? Operadores.COSENO_HIPERBOLICO_CHAR : Operadores.COSENO_CHAR));
            operacio += simbol;
            comprobarIgual();
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onPorCiento() {

            // With an empty expression nothing happens. Otherwise the expression is evaluated with
            // the percentage routine. resolverOperacion has already shown any error on the display
            // and in a toast, so the catches only log.
            if (operacio.length() == 0) return;

            try {
                resolverOperacion(true, false);
            } catch (NumeroNoValidoException e) {
                e.printStackTrace();
            } catch (DivisionPorCeroException e) {
                e.printStackTrace();
            } catch (FueraDeRangoException e) {
                e.printStackTrace();
            } catch (FueraDeDominioException e) {
                e.printStackTrace();
            } catch (RaizNegativaException e) {
                e.printStackTrace();
            } catch (PotenciaNegativaExponencialFraccionarioException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPotencia() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            operacio += String.valueOf('^');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onMode(boolean conversion) {

            // Only a mode change flagged as a conversion evaluates anything. resolverOperacion
            // then sends the value to conversion, which changes angle units according to the
            // keyboard's current mode.
            if (conversion){
                try {
                    resolverOperacion(false, true);
                } catch (NumeroNoValidoException e) {
                    e.printStackTrace();
                } catch (DivisionPorCeroException e) {
                    e.printStackTrace();
                } catch (FueraDeRangoException e) {
                    e.printStackTrace();
                } catch (FueraDeDominioException e) {
                    e.printStackTrace();
                } catch (RaizNegativaException e) {
                    e.printStackTrace();
                } catch (PotenciaNegativaExponencialFraccionarioException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onMenu() {

            // The check keeps show from being called on a dialog that is already visible.
            if (!dialogPreferencias.isShowing()){

                dialogPreferencias.show();

            }

        }

        @Override
        public void onMemorySave() {

            // An empty expression stores nothing. After a result, Ans is stored directly.
            // Otherwise the expression is evaluated first, which also shows the result and updates
            // Ans. If evaluation throws, setMemory is skipped and memory keeps its previous value.
            if (operacio.length() == 0) return;

            if (igual) memoria.setMemory(ans.getAns());
            else try {
                BigDecimal res = resolverOperacion(false, false);
                memoria.setMemory(res);
            } catch (NumeroNoValidoException e) {
                e.printStackTrace();
            } catch (DivisionPorCeroException e) {
                e.printStackTrace();
            } catch (FueraDeRangoException e) {
                e.printStackTrace();
            } catch (FueraDeDominioException e) {
                e.printStackTrace();
            } catch (RaizNegativaException e) {
                e.printStackTrace();
            } catch (PotenciaNegativaExponencialFraccionarioException e) {
                e.printStackTrace();
            }

            // The indicator is refreshed in every case, including after a failed evaluation, so it
            // always reflects the stored value.
            teclado.setIluminarMemory(!memoria.isBuida());

        }

        @Override
        public void onMemoryMenos() {

            if (operacio.length() == 0) return;

            // Same flow as MS, but the value is subtracted from memory. A failed evaluation leaves
            // memory unchanged.
            if (igual) memoria.restarMemory(ans.getAns());
            else try {
                BigDecimal res = resolverOperacion(false, false);
                memoria.restarMemory(res);
            } catch (NumeroNoValidoException e) {
                e.printStackTrace();
            } catch (DivisionPorCeroException e) {
                e.printStackTrace();
            } catch (FueraDeRangoException e) {
                e.printStackTrace();
            } catch (FueraDeDominioException e) {
                e.printStackTrace();
            } catch (RaizNegativaException e) {
                e.printStackTrace();
            } catch (PotenciaNegativaExponencialFraccionarioException e) {
                e.printStackTrace();
            }

            teclado.setIluminarMemory(!memoria.isBuida());

        }

        @Override
        public void onMemoryMas() {

            if (operacio.length() == 0) return;

            // Same flow as MS, but the value is added to memory.
            if (igual) memoria.sumarMemory(ans.getAns());
            else try {
                BigDecimal res = resolverOperacion(false, false);
                memoria.sumarMemory(res);
            } catch (NumeroNoValidoException e) {
                e.printStackTrace();
            } catch (DivisionPorCeroException e) {
                e.printStackTrace();
            } catch (FueraDeRangoException e) {
                e.printStackTrace();
            } catch (FueraDeDominioException e) {
                e.printStackTrace();
            } catch (RaizNegativaException e) {
                e.printStackTrace();
            } catch (PotenciaNegativaExponencialFraccionarioException e) {
                e.printStackTrace();
            }

            teclado.setIluminarMemory(!memoria.isBuida());

        }

        @Override
        public void onMemoryClear() {

            // Clearing writes zero rather than checking isBuida, and the indicator is switched off
            // directly.
            memoria.setMemory(BigDecimal.ZERO);

            teclado.setIluminarMemory(false);

        }

        @Override
        public void onMemory() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            // Inserts the memory reference character; evaluation replaces it with
            // memoria.getMemory() at that time, not with the value when the key was pressed.
            operacio += String.valueOf('M');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onLogaritmoNeperiano() {

            comprobarSePuedeBorrar();
            // The function character goes in before comprobarIgual, so after a result the natural
            // log is applied to Ans.
            operacio += String.valueOf(Operadores.LOGARITMO_NEPERIANO_CHAR);
            comprobarIgual();
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onLogaritmo() {

            comprobarSePuedeBorrar();
            // Same order as the natural logarithm, so after a result the logarithm is applied to
            // Ans.
            operacio += String.valueOf(Operadores.LOGARITMO_CHAR);
            comprobarIgual();
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onInversa() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            // comprobarIgual runs before the append, so after a result the expression is Ans
            // followed by the inverse character.
            operacio += String.valueOf(Operadores.INVERSA_CHAR);
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onIgual() {

            // With an empty expression, neither evaluation nor the ad counter runs.
            if (operacio.length() == 0) return;

            try {
                resolverOperacion(false, false);
            } catch (NumeroNoValidoException e) {
                e.printStackTrace();
            } catch (DivisionPorCeroException e) {
                e.printStackTrace();
            } catch (FueraDeRangoException e) {
                e.printStackTrace();
            } catch (FueraDeDominioException e) {
                e.printStackTrace();
            } catch (RaizNegativaException e) {
                e.printStackTrace();
            } catch (PotenciaNegativaExponencialFraccionarioException e) {
                e.printStackTrace();
            }

            // Mostrar un anuncio intersticial cada 8 pulsaciones
            if (preferencias.getMostrarAnuncios()) {
                preferencias.incrementarClicksPulsados();
                if (preferencias.getClicksPulsados() >= Preferencias.MAX_CLICKS_INTERSTICIAL) {
                    showAds(true);
                    cargarAnuncioIntersticial(context);
                    preferencias.reiniciarClicksPulsados();
                }
            }

        }

        @Override
        public void onFactorial() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            // Appended after Ans when following a result, so the factorial applies to the previous
            // answer.
            operacio += String.valueOf('!');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onExponencial() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            // Appends the exponent-entry character. After a result the Ans character comes first.
            operacio += String.valueOf('E');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onEscribir(String escriptura) {

            // Typed text never gets the Ans prefix: after a result, comprobarSePuedeBorrar has
            // emptied the expression, so typing starts a new one. Ans is emptied when isAnsPle
            // reports a value, and igual is dropped so the memory keys evaluate the new text.
            comprobarSePuedeBorrar();
            operacio += escriptura;
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            if (ans.isAnsPle()) ans.buidarAns();
            igual = false;
            activarBotonDEL();

        }

        @Override
        public void onE() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            operacio += String.valueOf('e');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onDEL() {

            // Deleting can remove a parenthesis and change the balance, so both the DEL and the
            // close-parenthesis states are recomputed.
            delete();
            activarBotonDEL();
            activarBotonCierreParentesis();

        }

        @Override
        public void onCubo() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            // Appended after Ans when following a result, so cubing applies to the previous
            // answer; the square key below works the same way.
            operacio += String.valueOf('³');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onCuadrado() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            operacio += String.valueOf('²');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onRaizCuadrada() {

            comprobarSePuedeBorrar();
            // The root character goes in before comprobarIgual, so after a result the square root
            // is applied to Ans.
            operacio += String.valueOf('√');
            comprobarIgual();
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onRaizCubica() {

            comprobarSePuedeBorrar();
            // Same order as the square root, for the cube root.
            operacio += String.valueOf(Operadores.RAIZ_CUBICA_CHAR);
            comprobarIgual();
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onRaizEnesima() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            // Unlike the square and cube roots, comprobarIgual runs first here, so after a result
            // Ans comes before the n-th-root character.
            operacio += String.valueOf(Operadores.RAIZ_DE_N_CHAR);
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onPotenciaEnesimaDe10() {

            comprobarSePuedeBorrar();
            // The character goes in before Ans after a result, so ten is raised to the previous
            // answer.
            operacio += String.valueOf(Operadores.POTENCIA_DE_10_CHAR);
            comprobarIgual();
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onPotenciaEnesimaDeE() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            // comprobarIgual runs before the append here, so after a result Ans comes before this
            // character.
            operacio += String.valueOf(Operadores.E_ELEVADO_A_N_CHAR);
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onAns() {

            // comprobarIgual is not called, so pressing Ans right after a result gives an
            // expression with a single Ans character instead of two.
            comprobarSePuedeBorrar();
            operacio += String.valueOf(Operadores.RESULTADO_ANTERIOR_CHAR);
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            igual = false;
            activarBotonDEL();

        }

        @Override
        public void onParentesis(boolean cerrar) {

            // A closing parenthesis never gets the Ans prefix. An opening one after a result
            // becomes '(' followed by Ans.
            comprobarSePuedeBorrar();
            if (cerrar) operacio += String.valueOf(')');
            else{
                operacio += String.valueOf('(');
                comprobarIgual();
            }
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();
            // The close key is re-enabled or disabled against the new count of opening and closing
            // parentheses.
            activarBotonCierreParentesis();

        }

        @Override
        public void onPermutacion() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            // Appended after Ans when following a result; the combination key below uses the same
            // pattern.
            operacio += String.valueOf('P');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onCombinacion() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            operacio += String.valueOf('C');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onAC() {

            // Resets the expression, the text result and the display. Ans and memory keep their
            // values, so the Ans and M keys still refer to earlier work.
            igual = false;
            operacio = "";
            resultat = "";
            pantalla.reset();
            activarBotonDEL();
            activarBotonCierreParentesis();

        }

        @Override
        public void onOFF() {

            finish();

        }

        @Override
        public void onPi() {

            comprobarSePuedeBorrar();
            comprobarIgual();
            // Appended after Ans when following a result.
            operacio += String.valueOf('π');
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
            activarBotonDEL();

        }

        @Override
        public void onConversion() {

            System.out.println("onConversión");

            //Presentar listado
            if (dialogGruposUnidadesMedida == null) {

                // The groups dialog and its listeners are created only on the first call. Later
                // calls just show it again, and its adapter keeps working on the same
                // gruposUnidadesMedida list.
                dialogGruposUnidadesMedida = new Dialog(MainActivity.this);
                dialogGruposUnidadesMedida.setTitle(getResources().getString(R.string.string_convertir));
                dialogGruposUnidadesMedida.setContentView(R.layout.dialog_grupo_unidades_medida);

                // Depending on the dialog theme there may be no title view, so it is only centred
                // when found.
                TextView dialogTitle = dialogGruposUnidadesMedida.findViewById(android.R.id.title);
                if (dialogTitle != null) {
                    dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                }

                ListView lvGruposUnidadesMedida = dialogGruposUnidadesMedida.findViewById(R.id.lvGruposUnidadesMedida);

                // Obtener referencia del botón
                Button btCerrarGruposUnidadesMedida = dialogGruposUnidadesMedida.findViewById(R.id.btCerrarGruposUnidadesMedida);

                // Asociar evento al botón
                btCerrarGruposUnidadesMedida.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogGruposUnidadesMedida.dismiss();
                    }
                });

                GrupoUnidadesMedidaAdapter gruposUnidadesMedidaAdapter = new GrupoUnidadesMedidaAdapter(MainActivity.this, gruposUnidadesMedida);
                lvGruposUnidadesMedida.setAdapter(gruposUnidadesMedidaAdapter);

                lvGruposUnidadesMedida.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The groups dialog is dismissed, not discarded. The back key and the back
                        // button of the next dialog show it again.
                        dialogGruposUnidadesMedida.dismiss();

                        // A new source-unit dialog is built for every group selection, so it
                        // always lists the selected group.
                        dialogUnidadesMedidaFrom = new Dialog(MainActivity.this);
                        dialogUnidadesMedidaFrom.setTitle(getResources().getString(R.string.string_convertir_from));
                        dialogUnidadesMedidaFrom.setContentView(R.layout.dialog_unidad_medida);

                        TextView dialogTitle = dialogUnidadesMedidaFrom.findViewById(android.R.id.title);
                        if (dialogTitle != null) {
                            dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                        }

                        ListView lvUnidadesMedida = dialogUnidadesMedidaFrom.findViewById(R.id.lvUnidadesMedida);

                        // Obtener referencia del botón
                        Button btAtrasUnidadesMedida = dialogUnidadesMedidaFrom.findViewById(R.id.btAtrasUnidadesMedida);

                        Button btCerrarUnidadesMedida = dialogUnidadesMedidaFrom.findViewById(R.id.btCerrarUnidadesMedida);
                        // Asociar evento al botón
                        btCerrarUnidadesMedida.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogUnidadesMedidaFrom.dismiss();
                            }
                        });

                        // The back key is handled when it is released and not cancelled: this
                        // dialog is cancelled, the previous one reappears, and true consumes the
                        // event. Every other key returns false and gets the default handling.
                        dialogUnidadesMedidaFrom.setOnKeyListener(new Dialog.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                                 KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK
                                        && event.getAction() == KeyEvent.ACTION_UP
                                        && !event.isCanceled()) {
                                    dialogUnidadesMedidaFrom.cancel();
                                    dialogGruposUnidadesMedida.show();
                                    return true;

                                }
                                return false;
                            }
                        });

                        btAtrasUnidadesMedida.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogUnidadesMedidaFrom.dismiss();
                                dialogGruposUnidadesMedida.show();
                            }
                        });

                        // Final so the nested click listener can use it to read the chosen source
                        // unit.
                        final UnidadMedidaAdapter unidadesMedidaAdapter = new UnidadMedidaAdapter(MainActivity.this, gruposUnidadesMedidaAdapter.getItem(position).getUnidadesMedida());
                        lvUnidadesMedida.setAdapter(unidadesMedidaAdapter);
                        lvUnidadesMedida.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int posicionFrom, long id) {

                                // The source-unit dialog is also kept, so back navigation from the
                                // target list can reopen it.
                                dialogUnidadesMedidaFrom.dismiss();

                                dialogUnidadesMedidaTo = new Dialog(MainActivity.this);
                                dialogUnidadesMedidaTo.setTitle(getResources().getString(R.string.string_convertir_to));
                                dialogUnidadesMedidaTo.setContentView(R.layout.dialog_unidad_medida_to);

                                TextView dialogTitle = dialogUnidadesMedidaTo.findViewById(android.R.id.title);
                                if (dialogTitle != null) {
                                    dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                                }

                                ListView lvUnidadesMedidaTo = dialogUnidadesMedidaTo.findViewById(R.id.lvUnidadesMedidaTo);

                                // Obtener referencia del botón
                                Button btAtrasUnidadesMedidaTo = dialogUnidadesMedidaTo.findViewById(R.id.btAtrasUnidadesMedidaTo);

                                Button btCerrarUnidadesMedidaTo = dialogUnidadesMedidaTo.findViewById(R.id.btCerrarUnidadesMedidaTo);
                                // Asociar evento al botón
                                btCerrarUnidadesMedidaTo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogUnidadesMedidaTo.dismiss();
                                    }
                                });

                                dialogUnidadesMedidaTo.setOnKeyListener(new Dialog.OnKeyListener() {

                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode,
                                                         KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK
                                                && event.getAction() == KeyEvent.ACTION_UP
                                                && !event.isCanceled()) {
                                            dialogUnidadesMedidaTo.cancel();
                                            dialogUnidadesMedidaFrom.show();
                                            return true;

                                        }
                                        return false;
                                    }
                                });

                                btAtrasUnidadesMedidaTo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogUnidadesMedidaTo.dismiss();
                                        dialogUnidadesMedidaFrom.show();
                                    }
                                });

                                // The target adapter gets the group's units, the chosen source
                                // unit and the temperature flag, which lets getConversion supply a
                                // factor relative to that source for each target row.
                                final UnidadMedidaToAdapter unidadesMedidaToAdapter = new UnidadMedidaToAdapter(MainActivity.this, gruposUnidadesMedidaAdapter.getItem(position).getUnidadesMedida(), unidadesMedidaAdapter.getItem(posicionFrom), gruposUnidadesMedidaAdapter.getItem(position).isTemperatura());
                                lvUnidadesMedidaTo.setAdapter(unidadesMedidaToAdapter);
                                lvUnidadesMedidaTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int posicionTo, long id) {

                                        dialogUnidadesMedidaTo.dismiss();

                                        // With an empty expression the chain ends after the dialog
                                        // closes, without converting.
                                        if (operacio.length() == 0) return;

                                        // Starts at zero and is replaced by whichever branch below
                                        // applies. Every ordered pair of the three tagged
                                        // temperature types has a branch.
                                        BigDecimal res = BigDecimal.ZERO;

                                        try {
                                            // Temperature cannot be converted with a single
                                            // factor, so it uses Conversor formulas. When the
                                            // source and target types match, the evaluated value
                                            // is kept unchanged.
                                            if (gruposUnidadesMedidaAdapter.getItem(position).isTemperatura()) {
                                                if (unidadesMedidaAdapter.getItem(posicionFrom).getTipoTemperatura() == unidadesMedidaToAdapter.getItem(posicionTo).getTipoTemperatura()) {
                                                    res = resolverOperacion(false, false);
                                                } else if (unidadesMedidaAdapter.getItem(posicionFrom).getTipoTemperatura() == UnidadMedida.TEMPERATURA_CELSIUS) {
                                                    if (unidadesMedidaToAdapter.getItem(posicionTo).getTipoTemperatura() == UnidadMedida.TEMPERATURA_KELVIN) {
                                                        res = Conversor.celsiusToKelvin(resolverOperacion(false, false));
                                                    } else if (unidadesMedidaToAdapter.getItem(posicionTo).getTipoTemperatura() == UnidadMedida.TEMPERATURA_FAHRENHEIT) {
                                                        res = Conversor.celsiusToFahrenheit(resolverOperacion(false, false));
                                                    }
                                                } else if (unidadesMedidaAdapter.getItem(posicionFrom).getTipoTemperatura() == UnidadMedida.TEMPERATURA_KELVIN) {
                                                    if (unidadesMedidaToAdapter.getItem(posicionTo).getTipoTemperatura() == UnidadMedida.TEMPERATURA_CELSIUS) {
                                                        res = Conversor.kelvinToCelsius(resolverOperacion(false, false));
                                                    } else if (unidadesMedidaToAdapter.getItem(posicionTo).getTipoTemperatura() == UnidadMedida.TEMPERATURA_FAHRENHEIT) {
                                                        res = Conversor.kelvinToFahrenheit(resolverOperacion(false, false));
                                                    }
                                                } else if (unidadesMedidaAdapter.getItem(posicionFrom).getTipoTemperatura() == UnidadMedida.TEMPERATURA_FAHRENHEIT) {
                                                    if (unidadesMedidaToAdapter.getItem(posicionTo).getTipoTemperatura() == UnidadMedida.TEMPERATURA_KELVIN) {
                                                        res = Conversor.fahrenheitToKelvin(resolverOperacion(false, false));
                                                    } else if (unidadesMedidaToAdapter.getItem(posicionTo).getTipoTemperatura() == UnidadMedida.TEMPERATURA_CELSIUS) {
                                                        res = Conversor.fahrenheitToCelsius(resolverOperacion(false, false));
                                                    }
                                                }
                                                // This logging line evaluates the expression once
                                                // more. That call also writes the unconverted value
                                                // to the display and to Ans, which the lines after
                                                // the branch then overwrite with res.
                                                System.out.println("resolverOperacion: " + resolverOperacion(false, false).toString());
                                                System.out.println("res: " + res.toString());
                                            } else {
                                                res = resolverOperacion(false, false);
                                                // For every group other than temperature, the
                                                // evaluated value is multiplied by the target
                                                // adapter's factor for the chosen row.
                                                res = Aritmetica.multiplicar(res, unidadesMedidaToAdapter.getConversion(posicionTo));
                                            }

                                            // The converted value becomes the shown result and the
                                            // new Ans, and igual is set so the next operator
                                            // continues from it. resolverOperacion has already set
                                            // sePuedeBorrar.
                                            pantalla.setResultado1(res.toString());
                                            resultat = resultat.replaceAll(",", ".");
                                            ans.setAns(res);
                                            igual = true;

                                        } catch (FueraDeRangoException e) {
                                            e.printStackTrace();
                                        } catch (NumeroNoValidoException e) {
                                            e.printStackTrace();
                                        } catch (DivisionPorCeroException e) {
                                            e.printStackTrace();
                                        } catch (FueraDeDominioException e) {
                                            e.printStackTrace();
                                        } catch (RaizNegativaException e) {
                                            e.printStackTrace();
                                        } catch (PotenciaNegativaExponencialFraccionarioException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                                // The groups and source dialogs are both dismissed by now, so only
                                // the target list is visible.
                                dialogUnidadesMedidaTo.show();

                            }
                        });

                        dialogUnidadesMedidaFrom.show();

                    }
                });

            }

            // Shown on every call, whether it was just built or reused.
            dialogGruposUnidadesMedida.show();

        }

        @Override
        public void onConstantes() {

            System.out.println("onConstantes");

            //Presentar listado
            if (dialogGruposConstantes == null) {

                // Built only on the first call, like the conversion groups dialog. Later calls
                // just show it again.
                dialogGruposConstantes = new Dialog(MainActivity.this);
                dialogGruposConstantes.setTitle(getResources().getString(R.string.string_constante));
                dialogGruposConstantes.setContentView(R.layout.dialog_grupo_constantes);

                TextView dialogTitle = dialogGruposConstantes.findViewById(android.R.id.title);
                if (dialogTitle != null) {
                    dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                }

                ListView lvGruposConstantes = dialogGruposConstantes.findViewById(R.id.lvGrupoConstantes);

                // Obtener referencia del botón
                Button btCerrarGruposConstantes = dialogGruposConstantes.findViewById(R.id.btCerrarGrupoConstantes);

                // Asociar evento al botón
                btCerrarGruposConstantes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogGruposConstantes.dismiss();
                    }
                });

                GrupoConstantesAdapter gruposConstantesAdapter = new GrupoConstantesAdapter(MainActivity.this, gruposConstantes);
                lvGruposConstantes.setAdapter(gruposConstantesAdapter);

                lvGruposConstantes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                        dialogGruposConstantes.dismiss();

                        dialogConstantes = new Dialog(MainActivity.this);
                        // The list dialog is rebuilt for every group selection and titled with
                        // that group's name.
                        dialogConstantes.setTitle(gruposConstantes.get(position).getNombre());
                        dialogConstantes.setContentView(R.layout.dialog_constante);

                        TextView dialogTitle = dialogConstantes.findViewById(android.R.id.title);
                        if (dialogTitle != null) {
                            dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                        }

                        ListView lvConstantes = dialogConstantes.findViewById(R.id.lvConstantes);

                        // Obtener referencia del botón
                        Button btAtrasGruposConstantes = dialogConstantes.findViewById(R.id.btAtrasConstantes);

                        Button btCerrarGruposConstantes = dialogConstantes.findViewById(R.id.btCerrarConstantes);

                        // Back on key release closes the constant list and reopens the group list,
                        // consuming the event; any other key gets the default handling.
                        dialogConstantes.setOnKeyListener(new Dialog.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                                 KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK
                                        && event.getAction() == KeyEvent.ACTION_UP
                                        && !event.isCanceled()) {
                                    dialogConstantes.cancel();
                                    dialogGruposConstantes.show();
                                    return true;

                                }
                                return false;
                            }
                        });

                        // Asociar eventos a los botones
                        btAtrasGruposConstantes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConstantes.dismiss();
                                dialogGruposConstantes.show();
                            }
                        });
                        btCerrarGruposConstantes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogConstantes.dismiss();
                            }
                        });

                        // The adapter is local to this dialog and is captured by the item listener
                        // below to read the picked constant.
                        ConstanteAdapter constanteAdapter = new ConstanteAdapter(MainActivity.this, gruposConstantesAdapter.getItem(position).getConstantes());
                        lvConstantes.setAdapter(constanteAdapter);

                        lvConstantes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int posicionConstante, long id) {

                                // Picking a constant works like an entry key: the expression
                                // starts fresh after a result, Ans comes first if igual is set,
                                // and then the constant's single character is appended.
                                comprobarSePuedeBorrar();
                                comprobarIgual();
                                operacio += "" + constanteAdapter.getItem(posicionConstante).getSimboloChar();
                                pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
                                activarBotonDEL();
                                // After insertion only this dialog closes; the group list is not
                                // reopened.
                                dialogConstantes.dismiss();

                            }
                        });

                        dialogConstantes.show();

                    }
                });

            }

            dialogGruposConstantes.show();

        }
    };

    /**
     * Appends the Ans character and clears igual, so it takes effect at most once per result.
     * Callers run it after comprobarSePuedeBorrar has emptied operacio, so the expression starts
     * with Ans.
     */
    private void comprobarIgual() {

        if (igual) {

            operacio += String.valueOf(Operadores.RESULTADO_ANTERIOR_CHAR);
            igual = false;

        }

    }

    /**
     * resolverOperacion sets sePuedeBorrar after every successful evaluation. This empties
     * operacio once, so the first key after a result does not add to the text that was just
     * evaluated.
     */
    private void comprobarSePuedeBorrar(){

        if (sePuedeBorrar){

            operacio = "";
            sePuedeBorrar = false;

        }

    }

    /**
     * Enables DEL only while there is something to delete. The setter is only called when the
     * state actually changes.
     */
    public void activarBotonDEL(){

        if (operacio.length() != 0) {

            if (!teclado.isDELActivado()) teclado.setDELActivado(true);

        }else {

            if (teclado.isDELActivado()) teclado.setDELActivado(false);

        }

    }

    /**
     * Enables the close-parenthesis key only while more '(' than ')' are open. For example
     * "(2+(3)" has 2 opening and 1 closing, so the key is enabled, while "(2)" disables it. If
     * closings outnumber openings, as in "2)", the current state is left as it is.
     */
    public void activarBotonCierreParentesis() {

        if (operacio.length() != 0) {

            int oberturas = contarOberturas();
            int cierres = contarCierres();

            if (oberturas > cierres) {

                teclado.setCierreParentesisActivado(true);

            } else if (oberturas == cierres) {

                teclado.setCierreParentesisActivado(false);

            }

        }else {

            teclado.setCierreParentesisActivado(false);

        }

    }

    /**
     * Returns how many '(' characters operacio contains, or 0 when there are none. For example
     * "((1)" gives 2.
     */
    public int contarOberturas(){

        int oberturas = 0;

        if (!operacio.contains("(")) return 0;

        for (int i = 0; i < operacio.length(); i++) {

            if (operacio.charAt(i) == '('){

                oberturas++;

                if (!operacio.substring(i).contains("(")) return oberturas;

            }

        }

        return oberturas;

    }

    /**
     * Returns how many ')' characters operacio contains, or 0 when there are none. Together with
     * contarOberturas it decides the state of the close-parenthesis key.
     */
    public int contarCierres(){

        int cierres = 0;

        if (!operacio.contains(")")) return 0;

        for (int i = 0; i < operacio.length(); i++) {

            if (operacio.charAt(i) == ')'){

                cierres++;

                if (!operacio.substring(i).contains(")")) return cierres;

            }

        }

        return cierres;

    }

    /**
     * Evaluates operacio and publishes the result. DEL and the close-parenthesis key are disabled
     * first because the expression is about to be consumed. An expression containing x² is solved
     * as a quadratic; a conversion call changes angle units; anything else is evaluated normally
     * or as a percentage, with the keyboard mode, Ans and memory passed in. On failure the display
     * shows an error, a toast gives the reason, operacio is emptied and the exception goes back to
     * the caller.
     */
    public BigDecimal resolverOperacion(boolean porcentaje, boolean convertir) throws NumeroNoValidoException, DivisionPorCeroException, FueraDeRangoException, FueraDeDominioException, RaizNegativaException, PotenciaNegativaExponencialFraccionarioException {

        teclado.setCierreParentesisActivado(false);
        teclado.setDELActivado(false);

        BigDecimal res = BigDecimal.ZERO;

        // Quadratic path: the two roots go to the two result lines as text. res stays zero, Ans
        // and igual are not touched, and only NumeroNoValidoException is handled here.
        if (operacio.contains("x²")){

            try {
                String[] raices = Algebra.ecuacionSegundoGradoIrreales(operacio);
                pantalla.setResultado1(raices[0]);
                pantalla.setResultado2(raices[1]);

            } catch (NumeroNoValidoException e) {

                e.printStackTrace();
                depurar(getResources().getString(R.string.syntax_error));
                pantalla.setError();
                operacio = "";

                throw e;

            }

        } else {

            try {

                if (convertir){
                    // A conversion requested right after a result replaces the expression with the
                    // Ans character and shows the Ans label, so the conversion applies to the last
                    // result instead of evaluating the old text again.
                    if (igual){
                        operacio = String.valueOf(Operadores.RESULTADO_ANTERIOR_CHAR);
                        pantalla.setOperacion(Operadores.RESULTADO_ANTERIOR);
                    }
                    res = conversion(operacio, teclado.getMode(), ans, memoria);
                } else {
                    // The mode is passed by name, so the result depends on the angle mode the
                    // keyboard is in at the moment of evaluation.
                    res = porcentaje ? OperarString.ferPercentatge(operacio, teclado.getMode().toString(), ans.getAns(), memoria.getMemory()) : OperarString.resoldreString(operacio, teclado.getMode().toString(), ans.getAns(), memoria.getMemory());
                }

                // Display, Ans and igual are only updated when evaluation succeeded; an exception
                // jumps straight to the matching catch.
                pantalla.setResultado1(res.toString());

                resultat = resultat.replaceAll(",", ".");

                ans.setAns(res);

                igual = true;

            }catch (NumberFormatException e){

                // A NumberFormatException from number parsing is reported as a syntax error and
                // rethrown as NumeroNoValidoException, so callers only have to handle the
                // library's checked exceptions.
                e.printStackTrace();
                depurar(getResources().getString(R.string.syntax_error));
                pantalla.setError();
                operacio = "";

                throw new NumeroNoValidoException(e.getMessage());

            }catch (FueraDeRangoException e) {

                e.printStackTrace();
                // Each catch follows the same steps with its own message: log, toast, error
                // display, empty operacio, rethrow. Emptying the expression means the next key
                // starts from nothing.
                depurar(getResources().getString(R.string.fora_rang));
                pantalla.setError();
                operacio = "";

                throw e;

            } catch (NumeroNoValidoException e) {

                e.printStackTrace();
                depurar(getResources().getString(R.string.syntax_error));
                pantalla.setError();
                operacio = "";

                throw e;

            } catch (DivisionPorCeroException e) {

                e.printStackTrace();
                depurar(getResources().getString(R.string.divisio_zero));
                pantalla.setError();
                operacio = "";

                throw e;

            } catch (FueraDeDominioException e) {

                e.printStackTrace();
                // The domain message adds the exception's own text after the localised prefix.
                depurar(getResources().getString(R.string.fuera_de_dominio) + ": " + e.getMessage());
                pantalla.setError();
                operacio = "";

                throw e;

            } catch (RaizNegativaException e) {

                e.printStackTrace();
                depurar(getResources().getString(R.string.raiz_negativa));
                pantalla.setError();
                operacio = "";

                throw e;

            } catch (PotenciaNegativaExponencialFraccionarioException e) {

                e.printStackTrace();
                depurar(getResources().getString(R.string.potencia_negativa_exponencial_fraccionario));
                pantalla.setError();
                operacio = "";

                throw e;

            }

        }

        // Only reached when no exception escaped, including the quadratic path, so the next entry
        // key starts a new expression.
        sePuedeBorrar = true;

        return res;

    }

    /**
     * The result line uses the quartz font when the font preference is on and null otherwise. The
     * operation line always uses calibri.
     */
    public void asignarFonts(){

        if (fuentePantalla) pantalla.setResultadoFuente(quartzMs);
        else pantalla.setResultadoFuente(null);

        pantalla.setOperacionFuente(calibri);


    }

    /**
     * Removes one character and redraws. Function keys append a single character, so one DEL
     * undoes one such key press, while text added by onEscribir is removed one character at a
     * time.
     */
    private void delete(){

        if (operacio.length() != 0) {
            operacio = operacio.substring(0, operacio.length() - 1);
            pantalla.setOperacion(Operadores.convertirParaPantalla(operacio));
        }

    }

    /**
     * Evaluates exp and converts the value according to the current keyboard mode: DEG uses
     * degToRad, RAD uses radToGra and GRAD uses graToDeg, each rounded to CIFRAS_SIGNIFICATIVAS
     * digits with HALF_UP. An empty exp returns zero without evaluating, and any other mode
     * returns the evaluated value unrounded.
     */
    private BigDecimal conversion(String exp, Teclado.Mode mode, Ans ans, Memoria memoria) throws NumberFormatException, FueraDeRangoException, DivisionPorCeroException, NumeroNoValidoException, FueraDeDominioException, RaizNegativaException, PotenciaNegativaExponencialFraccionarioException {

        BigDecimal res = BigDecimal.ZERO;

        if (exp.length() != 0){

            res = OperarString.resoldreString(exp, mode.toString(), ans.getAns(), memoria.getMemory());

            MathContext mc = new MathContext(CIFRAS_SIGNIFICATIVAS, RoundingMode.HALF_UP);

            if (mode.equals(Teclado.Mode.DEG)) {
                res = Conversor.degToRad(res);
                res = res.round(mc);
            } else if (mode.equals(Teclado.Mode.RAD)) {
                res = Conversor.radToGra(res);
                res = res.round(mc);
            } else if (mode.equals(Teclado.Mode.GRAD)) {
                res = Conversor.graToDeg(res);
                res = res.round(mc);
            }

        }

        return res;

    }

    public void cargarMemoria(){

    }

    private void cargarPreferencias(){

        // Each value is copied into its field; onStart translates them into view settings straight
        // after this call.
        pantallaCompleta = preferencias.isPantallaCompleta();

        fuentePantalla = preferencias.isFuente();

        separadorPantalla = preferencias.getSeparador();

        temaPantalla = preferencias.getTemaPantalla();

        vibracionTeclado = preferencias.isVibracion();

        pulsacionLargaTeclado = preferencias.isLargaPulsacion();

        colorTeclado = preferencias.getColor();

        temaTeclado = preferencias.getTemaTeclado();

        temaFondoTeclado = preferencias.getTemaFondo();

        sonidoTeclado = preferencias.getSonidoTeclado();

    }

    //Muestra el mensaje de depuración por pantalla
    public void depurar(String msg){
        // Shown as a long toast; resolverOperacion uses it for every error message.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The hardware menu key opens the same dialog as the keyboard's menu button and consumes
        // the event. Any other key is passed on to the default handling.
        switch( keyCode ) {
            case KeyEvent.KEYCODE_MENU:
                if (!dialogPreferencias.isShowing()){

                    dialogPreferencias.show();

                }
                return true;
        }

        return super.onKeyUp(keyCode, event);

    }

    /**
     * Loads an interstitial and shows it as soon as it arrives. The show-ads flag is checked both
     * before loading and again on arrival, because a purchase can turn ads off in between. When
     * the ad closes or cannot be shown, the remove-ads offer appears; a failed load is retried as
     * described at retryCount.
     */
    private void cargarAnuncioIntersticial(Context context) {

        if (!preferencias.getMostrarAnuncios()) return;

        InterstitialAd.load(
                context,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        // A purchase confirmed while the ad was loading has already set the flag
                        // to false, so the loaded ad is discarded without being shown.
                        if (!preferencias.getMostrarAnuncios()) return;

                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.show(MainActivity.this);

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Anuncio cerrado → mostramos el modal para quitar anuncios
                                mostrarDialogoQuitarAnuncios();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Si falla al mostrarse, también mostramos el modal
                                mostrarDialogoQuitarAnuncios();
                            }
                        });

                        // Resets the counter again on a successful load, in addition to the reset
                        // done in onIgual.
                        preferencias.reiniciarClicksPulsados();

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // The previous interstitial reference is dropped so nothing stale can be
                        // shown.
                        mInterstitialAd = null;
                        retryCount++;

                        // Retries are posted to the main looper three seconds apart and reuse the
                        // same context and request.
                        if (retryCount < MAX_RETRY_ATTEMPTS) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                cargarAnuncioIntersticial(context);
                            }, 3000); // 3 segundos entre reintentos
                        } else {
                            retryCount = 0; // Reiniciar contador tras agotar los intentos
                        }

                    }
                }
        );

    }

    /**
     * Builds a new client, connects it, and queries product details and earlier purchases once
     * setup reports OK. A disconnect triggers no action here; the next checkPreviousPurchases call
     * notices the client is not ready and reconnects.
     */
    private void startBillingConnection() {

        billingClient = BillingClient.newBuilder(getApplicationContext())
                .setListener((billingResult, purchases) -> {
                    // When purchases change with an OK result, this listener queries the product
                    // details and the owned purchases again instead of using the list it was
                    // given, so handling always goes through checkPreviousPurchases.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        queryProducts();  // Obtener detalles del producto
                        checkPreviousPurchases();  // Verificar compras previas
                    }
                })
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProducts();
                    checkPreviousPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // Each purchase is handled only when the result is OK and the list is non-null.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }

    }

    /**
     * A PURCHASED purchase that is not yet acknowledged is acknowledged first, and ads are hidden
     * only once that succeeds; one already acknowledged hides ads straight away. Any other state,
     * such as pending, turns ads back on.
     */
    private void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                // The acknowledgement is asynchronous. If it fails, the ads state is left as it
                // was, and the purchase is seen again on the next checkPreviousPurchases.
                billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        showAds(false);
                    }
                });
            } else {
                showAds(false);
            }
        } else {
            showAds(true);
        }

    }

    /**
     * If the client is not ready, this logs, starts a new connection and returns; that
     * connection's setup callback calls this method again once it reports OK. Only in-app
     * purchases that include the product ID used in queryProducts are handled, and an empty result
     * leaves the ads state unchanged.
     */
    private void checkPreviousPurchases() {

        if (billingClient == null || !billingClient.isReady()) {
            Log.e("Billing", "BillingClient is not ready");
            startBillingConnection();
            return;
        }

        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(
                params,
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // A null or empty list only logs, so users without a purchase keep
                        // whatever show-ads flag is already stored.
                        if (purchases != null && !purchases.isEmpty()) {
                            for (Purchase purchase : purchases) {
                                if (purchase.getProducts().contains("calculadora_producto")) {
                                    handlePurchase(purchase);
                                }
                            }
                        } else {
                            Log.e("Billing", "No previous purchases found or purchases is null.");
                        }
                    } else {
                        Log.e("Billing", "Query failed. Response Code: " + billingResult.getResponseCode() + ", Debug Message: " + billingResult.getDebugMessage());
                    }
                }
        );

    }

    /**
     * Requests details for the single in-app product, which launchPurchase later needs. On failure
     * the previously stored list is kept and only a log line is written.
     */
    private void queryProducts() {

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId("calculadora_producto")
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, listadoProductos) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && listadoProductos != null) {
                        // The lambda parameter has the same name as the field, so this. is needed
                        // to assign the field instead of the parameter.
                        this.listadoProductos = listadoProductos;
                    } else {
                        Log.e("Billing", "Failed to load product details");
                    }
                }
        );

    }

    @Override
    protected void onDestroy() {

        // Removes any pending callbacks posted to the handler field before the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();

    }

    /**
     * Starts the purchase flow for the first queried product. It needs queryProducts to have
     * completed; until then it logs and returns. The outcome arrives later through the client's
     * purchase listener.
     */
    public void launchPurchase() {

        if (listadoProductos == null || listadoProductos.isEmpty()) {
            Log.e("launchPurchase", "Product list is empty or not initialized");
            return;
        }

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(listadoProductos.get(0))
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Lanza el flujo de compra
        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);

        // Only a failure to open the flow is logged here; the user's purchase decision is reported
        // asynchronously.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e("launchPurchase", "Failed to launch billing flow: " + billingResult.getDebugMessage());
        }

    }

    /**
     * Persists the flag first so later checks, such as the interstitial's arrival check, see it,
     * and then shows or hides the banner. Disabling ads also drops the interstitial reference.
     */
    private void showAds(boolean state) {

        preferencias.setMostrarAnuncios(state);

        if(state){
            adView.setVisibility(View.VISIBLE);
        }else{
            adView.setVisibility(View.GONE);
            if (mInterstitialAd != null) mInterstitialAd = null;
        }

    }

    /**
     * Inflates the remove-ads modal. The remove button closes it and starts the purchase flow; the
     * close button, or cancelling, just closes it.
     */
    public void mostrarDialogoQuitarAnuncios() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.modal_anuncio, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        Button btnRemove = (Button) view.findViewById(R.id.btn_remove_ads);
        Button btnClose = (Button) view.findViewById(R.id.btn_close_modal);

        // The modal is dismissed before the billing flow opens, so it does not stay behind the
        // purchase screen.
        btnRemove.setOnClickListener(v -> {
            dialog.dismiss();
            launchPurchase();
        });

        btnClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }

}
