/*
 * Runs a full-screen subtitle search screen for D-pad input: the user types text, optionally picks
 * theme, partner and video filters from dialogs, and the embedded fragment then loads the results.
 * onCreate binds the layout, finds the navigation items inside the expanded nav bar and sends
 * every click to onClick. onKeyDown swaps the collapsed and expanded nav bars on D-pad left and
 * right and moves focus between the bar, the search box, the search button and the result
 * fragment; onResume and hide collapse the bar again. Filter picks are written straight into the
 * fragment's fields, which its getResult call can then use.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import androidx.leanback.widget.HorizontalGridView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallanex.R;
import com.zallanex.databinding.ActivitySearchSubtitleBinding;
import com.zallanex.fragment.Subtitlesearch_Fragment;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.SubtitleDoneOnEditorActionListener;
import com.zallanex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This class is for activity for search
 */
public class SubtitlesearchActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so it is replaced each time onCreate runs and can be reached without an activity
     * instance; every view access in this class goes through it.
     */
    public static ActivitySearchSubtitleBinding searchSubtitleBinding;
    private HorizontalGridView chGrid;

    /**
     * Found inside navBarExpanded in onCreate, so they are only focusable while the expanded bar
     * is visible; onClick handles each one by view id.
     */
    RelativeLayout subtitle_search, search, register, star, mask, channel, speakers, account, home;
    public static boolean card = false, load = false, post = false;
    public static int resultposition;
    LinearLayout layoutstarexpanded, layoutstar;
    public static boolean fadeout = false;
    /**
     * activetnav and activenav gate two of the D-pad left branches in onKeyDown; being static,
     * their values outlive any single instance of the activity.
     */
    public static boolean activenav, navactive, activetnav;

    public static int position;
    SessionManagement sessionManagement;
    ArrayList<String> options = new ArrayList<>();
    /**
     * Looked up once in onCreate; later code uses its view for focus checks, its tema, video and
     * parceiro fields for the filters, and getResult to run a search.
     */
    Subtitlesearch_Fragment searchfragment;
    Data data;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content view is created so the layout is measured without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflates the layout and returns the binding in one step; every findViewById and binding
        // access below depends on this running first.
        searchSubtitleBinding = DataBindingUtil.setContentView(SubtitlesearchActivity.this, R.layout.activity_search_subtitle);
        data = new Data();
        searchSubtitleBinding.setData(data);
        searchSubtitleBinding.edtsearch.requestFocus();
        sessionManagement = new SessionManagement(getApplicationContext());
        // Looked up by plain id rather than through the binding, and not used again in this class.
        chGrid = findViewById(R.id.gridView);
        home = searchSubtitleBinding.navBarExpanded.findViewById(R.id.home);
        search = searchSubtitleBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = searchSubtitleBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = searchSubtitleBinding.navBarExpanded.findViewById(R.id.register);
        channel = searchSubtitleBinding.navBarExpanded.findViewById(R.id.channel);
        mask = searchSubtitleBinding.navBarExpanded.findViewById(R.id.mask);
        speakers = searchSubtitleBinding.navBarExpanded.findViewById(R.id.speakers);
        star = searchSubtitleBinding.navBarExpanded.findViewById(R.id.star);
        account = searchSubtitleBinding.navBarExpanded.findViewById(R.id.account);
        // Resolved by id after setContentView, so the fragment must already exist in the inflated
        // layout or this is null and the later getView calls fail.
        searchfragment = (Subtitlesearch_Fragment) getFragmentManager().findFragmentById(R.id.subtitlesearch_Fragment);
        // The collapsed bar's star item is only ever made visible here, when checkLoginForWidget
        // is true; nothing in this class hides it again.
        layoutstar = searchSubtitleBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = searchSubtitleBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);
        if (sessionManagement.checkLoginForWidget()) {
            layoutstar.setVisibility(View.VISIBLE);
        }
        searchSubtitleBinding.edtsearch.requestFocus();
        home.setOnClickListener(this);
        search.setOnClickListener(this);
        subtitle_search.setOnClickListener(this);
        register.setOnClickListener(this);
        channel.setOnClickListener(this);
        mask.setOnClickListener(this);
        speakers.setOnClickListener(this);
        star.setOnClickListener(this);
        account.setOnClickListener(this);
        searchSubtitleBinding.btnsearch.setOnClickListener(this);
        searchSubtitleBinding.gridView.setOnClickListener(this);
        searchSubtitleBinding.tema.setOnClickListener(this);
        searchSubtitleBinding.partner.setOnClickListener(this);
        searchSubtitleBinding.video.setOnClickListener(this);
        // The keyboard's action key is handled by a separate listener class, not by btnsearch's
        // click branch in onClick.
        searchSubtitleBinding.edtsearch.setOnEditorActionListener(new SubtitleDoneOnEditorActionListener());

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes to the search box only when the result fragment is not on screen, so coming
        // back to a results view keeps its focus.
        if (!searchfragment.getView().isShown()) {
            searchSubtitleBinding.edtsearch.requestFocus();
        }

        // The search and register clicks start other screens without calling hide, so the expanded
        // bar can still be showing on return; it is collapsed and focus reset to the search box.
        if (searchSubtitleBinding.navBarExpanded.isShown()) {
            searchSubtitleBinding.navBar.setVisibility(View.VISIBLE);
            searchSubtitleBinding.navBarExpanded.setVisibility(View.GONE);
            searchSubtitleBinding.edtsearch.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Nothing in the switch sets this to true, so super.onKeyDown still runs for every key
        // after the nav changes below.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // D-pad right only acts while the expanded bar is up: it collapses the bar, then
                // sends focus to the search button if the search form is visible, or to the result
                // fragment otherwise.
                if (searchSubtitleBinding.navBarExpanded.isShown() || searchSubtitleBinding.navBarExpanded.hasFocus()) {
                    Log.e("tag", "focus" + getWindow().getCurrentFocus());
                    searchSubtitleBinding.navBar.setVisibility(View.VISIBLE);
                    searchSubtitleBinding.navBarExpanded.setVisibility(View.GONE);
                    if (searchSubtitleBinding.edtsearch.isShown()) {
                        Log.e("tag", "focus in  if" + getWindow().getCurrentFocus());
                        search.clearFocus();
                        searchSubtitleBinding.btnsearch.requestFocus();
                    } else {
                        Log.e("tag", "focus in else" + getWindow().getCurrentFocus());
                        search.clearFocus();
                        searchfragment.getView().requestFocus();
                    }
                    // Sets the swipe animations used for the next activity transition.
                    SubtitlesearchActivity.this.overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The left-key branches are tried in order: search box focused, then activetnav
                // set, then fragment focused with activenav set. The first two expand the bar with
                // focus on subtitle_search, the third with focus on home; any other state leaves
                // the key to the default handling.
                if (searchSubtitleBinding.edtsearch.hasFocus()) {
                    searchSubtitleBinding.navBar.setVisibility(View.GONE);
                    searchSubtitleBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    // The star row in the expanded bar appears only while checkLoginForWidget
                    // reports a logged-in user; it is not hidden again on collapse here.
                    if (sessionManagement.checkLoginForWidget()) {
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    subtitle_search.requestFocus();
                    SubtitlesearchActivity.this.overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                } else if (activetnav) {
                    searchSubtitleBinding.navBar.setVisibility(View.GONE);
                    searchSubtitleBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    if (sessionManagement.checkLoginForWidget()) {
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    subtitle_search.requestFocus();
                } else if (searchfragment.getView().hasFocus() && activenav) {
                    Utils.LogError(SubtitlesearchActivity.this, "opened");
                    searchSubtitleBinding.navBar.setVisibility(View.GONE);
                    searchSubtitleBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    if (sessionManagement.checkLoginForWidget()) {
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                    }
                    home.requestFocus();
                    SubtitlesearchActivity.this.overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }

                break;

        }
        return handled || super.onKeyDown(keyCode, event);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids with no case, such as gridView, fall through
        // and do nothing.
        switch (v.getId()) {

            // Swaps the search form for the result layout, then hands the typed text and the
            // string "1" to the fragment.
            case R.id.btnsearch:
                hide();
                searchSubtitleBinding.searchLayout.setVisibility(View.GONE);
                searchSubtitleBinding.resultLayout.setVisibility(View.VISIBLE);
                searchSubtitleBinding.btnsearch.clearFocus();
                // Focus moves into the fragment because onBackPressed uses its focus as the sign
                // that results are showing.
                searchfragment.getView().requestFocus();
                // The text goes to the fragment as typed, which encodes it for the query. The next
                // line shows a typed "%20" as a space.
                String textsearch = searchSubtitleBinding.edtsearch.getText().toString();
                searchSubtitleBinding.resulttext.setText(textsearch.replaceAll("%20", " "));
                searchfragment.getResult(textsearch, "1");
                break;
            case R.id.search:
                Intent search_intent = new Intent(SubtitlesearchActivity.this, SearchActivity.class);
                // CLEAR_TOP makes Android reuse an existing SearchActivity in the task and finish
                // the activities above it, instead of stacking a new copy; the other navigation
                // cases use the same flag.
                search_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search_intent);
                break;
            case R.id.register:
                Intent register_intent = new Intent(SubtitlesearchActivity.this, RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);
                break;
            case R.id.home:
                // Collapses the expanded bar before leaving; the search and register cases skip
                // this and rely on onResume to collapse it.
                hide();
                Intent intent_home = new Intent(SubtitlesearchActivity.this, HomeActivity.class);
                intent_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_home);
                break;

            case R.id.channel:
                hide();
                Intent intent_channel = new Intent(SubtitlesearchActivity.this, CanalsActivity.class);
                intent_channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_channel);
                break;

            case R.id.speakers:
                hide();
                Intent intent_speakers = new Intent(SubtitlesearchActivity.this, SpeakersActivity.class);
                intent_speakers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_speakers);
                break;

            case R.id.star:
                hide();
                Intent intent_star = new Intent(SubtitlesearchActivity.this, FavouriteActivity.class);
                intent_star.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_star);
                break;
            case R.id.mask:
                hide();
                Intent intent_mask = new Intent(SubtitlesearchActivity.this, ThemesActivity.class);
                intent_mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_mask);
                break;

            case R.id.account:
                // Account opens nothing directly here; what happens depends on
                // SessionManagement.checkLogin.
                sessionManagement.checkLogin();
                break;

            // options is one shared list, cleared before each fill so the choices do not pile up.
            // Item 0 is a prompt, but it can be picked like any other and then becomes the button
            // text.
            case R.id.tema:
                // Fifteen entries, the prompt plus fourteen themes; the target string "tema" must
                // match the branch name checked in showOptionsDialog.
                options.clear();
                options.add("Escolha o tema");
                options.add("Deus");
                options.add("Jesus");
                options.add("Espírito");
                options.add("Perispírito");
                options.add("Livre-arbítrio");
                options.add("Causa e Efeito");
                options.add("Reencarnação");
                options.add("Pluralidade dos mundos habitados");
                options.add("Imortalidade da alma");
                options.add("Vida futura");
                options.add("Plano Espiritual");
                options.add("Mediunidade");
                options.add("Influência dos Espíritos em nossa vida");
                options.add("Ação dos Espíritos na Natur");
                // The dialog is built from this same list, so a tapped row index maps straight
                // back to the string shown.
                showOptionsDialog(options, "tema");
                break;

            case R.id.partner:
                options.clear();
                // Eleven entries, the prompt plus ten partners; the chosen one lands in the
                // fragment's parceiro field.
                options.add("Escolha o parceiro");
                options.add("AMEBH");
                options.add("AMEMG");
                options.add("FEEGO");
                options.add("Grupo Scheilla");
                options.add("Marcelo Uchôa");
                options.add("PortalSER");
                options.add("Portal Reação");
                options.add("Rádio Fraternidade");
                options.add("Remanso Fraterno - Raul Teixeira");
                options.add("Versátil Vídeo Spirite");
                showOptionsDialog(options, "partner");
                break;

            case R.id.video:
                options.clear();
                // Eighty-six entries, the prompt plus eighty-five video titles; the strings are
                // used as-is both as button text and as the fragment's video filter.
                options.add("Escolha o vídeo");
                options.add("ONDE ESTIVER O VOSSO TESOURO AI ESTARÁ O VOSSO CORAÇÃO");
                options.add("#001 - ESTUDO DE LEVÍTICOS");
                options.add("#001 - PEDAGOGIA DA VIRTUDE: INICIANDO O BATE PAPO!");
                options.add("#002 - ESTUDO DE LEVÍTICOS");
                options.add("#002 - PEDAGOGIA DA VIRTUDE: O QUE EDUCAR?");
                options.add("#003 - ESTUDO DE LEVÍTICOS");
                options.add("#003 - PEDAGOGIA DA VIRTUDE: PAISAGENS DO CAMINHO");
                options.add("#004 - ESTUDO DE LEVÍTICOS");
                options.add("#004 - PEDAGOGIA DA VIRTUDE: CONSTRUINDO A AUTORIDADE 2");
                options.add("#004 - PEDAGOGIA DA VIRTUDE: CONSTRUINDO AUTORIDADE 1");
                options.add("#005 - ESTUDO DE LEVÍTICOS");
                options.add("#005 - PEDAGOGIA DA VIRTUDE: LINGUAGEM DO SENTIR");
                options.add("#006 - ESTUDO DE LEVÍTICOS");
                options.add("#007 - ESTUDO DE LEVÍTICOS");
                options.add("#007 - PEDAGOGIA DA VIRTUDE: LIMITE NA EDUCAÇÃO 2");
                options.add("#008 - ESTUDO DE LEVÍTICOS");
                options.add("#009 - ESTUDO DE LEVÍTICOS");
                options.add("#010 - ESTUDO DE LEVÍTICOS");
                options.add("#011 - ESTUDO DE LEVÍTICOS");
                options.add("#012 - ESTUDO DE LEVÍTICOS");
                options.add("#013 - ESTUDO DE LEVÍTICOS");
                options.add("#014 - ESTUDO DE LEVÍTICOS");
                options.add("#015 - ESTUDO DE LEVÍTICOS");
                options.add("#016 - ESTUDO DE LEVÍTICOS");
                options.add("#017 - ESTUDO DE LEVÍTICOS");
                options.add("#018 - ESTUDO DE LEVÍTICOS");
                options.add("#019 - ESTUDO DE LEVÍTICOS");
                options.add("#020 - ESTUDO DE LEVÍTICOS");
                options.add("#021 - ESTUDO DE LEVÍTICOS");
                options.add("#022 - ESTUDO DE LEVÍTICOS");
                options.add("#023 - ESTUDO DE LEVÍTICOS");
                options.add("#024 - ESTUDO DE LEVÍTICOS");
                options.add("1° VIRASER - PARA QUEM VEIO E PARA QUEM VIRÁ");
                options.add("A FAMÍLIA À LUZ DO ESPIRITISMO");
                options.add("A FAMÍLIA NO EVANGELHO");
                options.add("A PARÁBOLA DA FIGUEIRA SECA");
                options.add("ABERTURA - SEMINARIO BRASIL, CORAÇÃO DO MUNDO PÁTRIA DO EVANGELHO");
                options.add("AMOR E RENÚNCIA");
                options.add("AQUECIMENTO COM SHEILA PASSOS - CAP 05: CIÊNCIAS APLICADAS - EDUCAÇÃO");
                options.add("ARTE ESPÍRITA");
                options.add("BATE-PAPO: PODSER #027 – CELEIRO DE REDENÇÃO");
                options.add("BOA NOVA - A LUTA CONTRA O MAL");
                options.add("BOA NOVA - A NEGAÇÃO DE PEDRO");
                options.add("BOA NOVA - JOANA DE CUSA");
                options.add("BOA NOVA - MARIA");
                options.add("BOA NOVA - MARIA DE MAGDALA");
                options.add("BOA NOVA - O PERDÃO");
                options.add("BOA NOVA - OS DISCÍPULOS");
                options.add("BOA NOVA - OS QUINHENTOS DA GALILÉIA");
                options.add("BOA NOVA - SERMÃO DO MONTE");
                options.add("BOA NOVA - VELHOS E MOÇOS");
                options.add("BOA NOVA – A ÚLTIMA CEIA");
                options.add("BOA NOVA – BOM ÂNIMO");
                options.add("BOA NOVA: JESUS NA SAMARIA");
                options.add("CONSTRUÇÃO INTERIOR - IGREJA DE ANTIOQUIA");
                options.add("ESPERANÇA DIVINA");
                options.add("ESPIRITUALIDADE E COTIDIANO");
                options.add("EVANGELHO, O SOL DA IMORTALIDADE");
                options.add("HISTÓRIA DE ABA");
                options.add("JESUS, DIVINO AMIGO");
                options.add("MÚSICA - A MÃE DE JUDAS");
                options.add("MÚSICA - BEM AVENTURADO, BRASIL");
                options.add("MÚSICA - BRASIL, CORAÇÃO DO MUNDO, PÁTRIA DO EVANGELHO");
                options.add("MÚSICA - CARTA DE NATAL");
                options.add("MÚSICA - ESTRADAS");
                options.add("MÚSICA - VASO ESCOLHIDO");
                options.add("MÚSICA: A OUTRA BORDA DO MAR");
                options.add("MÚSICA: AURORA");
                options.add("MÚSICA: SENHOR DAS ESTRELAS");
                options.add("NA NOITE DE NATAL");
                options.add("NO ROTEIRO DO EVANGELHO");
                options.add("O ATENDIMENTO MÉDICO - ESPÍRITA");
                options.add("O BEM E O MAL");
                options.add("O LIVRO DOS MÉDIUNS - EPISÓDIO 01");
                options.add("O LIVRO DOS MÉDIUNS - EPISÓDIO 02");
                options.add("O QUE É O ESPIRITISMO - EPISÓDIO 01");
                options.add("O QUE É O ESPIRITISMO - EPISÓDIO 21");
                options.add("O VERDADEIRO TEMPLO");
                options.add("PAIS E FILHOS - FORTALECENDO VÍNCULOS");
                options.add("PARÁBOLA DO SEMEADOR");
                options.add("PENSAMENTO E VIDA");
                options.add("PERSEVERANÇA");
                options.add("SAÚDE E FELICIDADE NA VISÃO DE EMMANUEL");
                options.add("SEMINÁRIO: BRASIL, CORAÇÃO DO MUNDO, PÁTRIA DO EVANGELHO");
                options.add("TEATRO: BRASIL, CORAÇÃO DO MUNDO");
                showOptionsDialog(options, "video");
                break;
        }
    }

    /**
     * The dialog rows come from the field options, while the chosen text comes from choices.
     * Both must be the same list so that item indexes line up, which holds for every caller here.
     */
    private void showOptionsDialog(final List<String> choices, final String target) {
        // Rebuilt on every call from the current contents of the list, so each dialog shows only
        // the choices filled just before it.
        final CharSequence[] array = options.toArray(new CharSequence[options.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A checked index of -1 opens the dialog with no row selected, so the previous pick is not
        // highlighted.
        builder.setSingleChoiceItems(array, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                // target picks which button shows the choice and which filter of the search it
                // sets. The prompt item 0 sets no filter. Any other target only closes the dialog.
                String pick = item == 0 ? "" : choices.get(item);
                if (target.equals("tema")) {
                    searchSubtitleBinding.tema.setText(choices.get(item));
                    searchfragment.tema = pick;
                } else if (target.equals("video")) {
                    searchSubtitleBinding.video.setText(choices.get(item));
                    searchfragment.video = pick;
                } else if (target.equals("partner")) {
                    searchSubtitleBinding.partner.setText(choices.get(item));
                    searchfragment.parceiro = pick;
                }
                // Closes after any tap, so one selection both chooses and dismisses.
                dialogInterface.dismiss();
            }
        });
        // A new dialog is created and shown on every filter click; earlier dialogs are not reused.
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Collapses the expanded bar only if it is on screen; unlike onResume it leaves focus where it
     * is.
     */
    public void hide() {
        if (searchSubtitleBinding.navBarExpanded.isShown()) {
            searchSubtitleBinding.navBar.setVisibility(View.VISIBLE);
            searchSubtitleBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back while the results hold focus returns to the form and empties the search box; the
        // filter buttons and the fragment's filter fields are not reset by this code, so the picks
        // carry over to the next search. Otherwise the default back handling finishes the
        // activity.
        if (searchfragment.getView().hasFocus()) {
            searchSubtitleBinding.searchLayout.setVisibility(View.VISIBLE);
            searchSubtitleBinding.resultLayout.setVisibility(View.GONE);
            searchfragment.getView().clearFocus();
            searchSubtitleBinding.edtsearch.requestFocus();
            searchSubtitleBinding.edtsearch.setText("");
        } else {
            super.onBackPressed();
        }
    }

}
