/*
 * Shows a fullscreen grid of video cards for one list chosen by the intent extras title, parent
 * and slug, beside a side navigation bar driven by the D-pad. onCreate turns those extras into an
 * endpoint URL under API_URL, stores it in the static url, hands it to one of several
 * Cards_Fragment loaders and writes the banner text. It then wires the expanded navbar items to
 * onClick. onKeyDown swaps the collapsed and expanded bars as focus moves left out of the fragment
 * or right out of the menu. The static binding is rewritten by every onCreate and onResume, so
 * other code reaches whichever card screen was last created or resumed.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallanex.R;
import com.zallanex.databinding.ActivityCardsBinding;
import com.zallanex.fragment.Cards_Fragment;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;
import com.zallanex.utils.Utils;

public class CardsActivity extends Activity implements View.OnClickListener {

    /**
     * Base of every endpoint built in onCreate; each branch appends a resource path and a query to
     * it.
     */
    private static final String API_URL = "https://www.videoportal.example/wp-json/nb8/v1/";

    /**
     * Last URL built by any CardsActivity; because it is static, a newer screen's onCreate
     * replaces it for all instances.
     */
    public static String url;
    public static boolean card = false;
    public static boolean post = false;
    public static ActivityCardsBinding binding;
    /**
     * This screen's own binding. binding points at the screen in front, which a screen takes back
     * when it returns there.
     */
    private ActivityCardsBinding screenBinding;
    /**
     * Navbar items
     */

    RelativeLayout subtitle_search;
    RelativeLayout search;
    RelativeLayout home;
    RelativeLayout register;
    RelativeLayout channel;
    RelativeLayout mask;
    RelativeLayout speakers;
    RelativeLayout star;
    RelativeLayout account;

    /**
     * Gate for opening the expanded navbar on a left key press; onKeyDown clears it when it opens
     * the menu, and nothing in this class sets it back to true.
     */
    public static boolean activetnav;

    /***
     * DATA
     */

    Data data;
    public static int position;
    Cards_Fragment cards_fragment;
    String slug ,title, parent;
    LinearLayout layoutstar, layoutstarexpanded;
    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Assigned before any branch below, since every branch writes the banner through the
        // static binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cards);
        screenBinding = binding;
        sessionManagement = new SessionManagement(getApplicationContext());
        slug = getIntent().getStringExtra("slug");
        title = getIntent().getStringExtra("title");
        parent = getIntent().getStringExtra("parent");
        Utils.LogError(this,"slug:++++"+slug+"\ntitle++++"+title+"\nparent+++"+parent);
        binding.setData(data);


        // The fragment is declared in the layout, so it exists only after setContentView above;
        // each branch below calls one loader on it.
        cards_fragment = (Cards_Fragment) getFragmentManager().findFragmentById(R.id.cards_fragment);


        // Branch order matters: the two title checks come first, so these titles pick their list
        // whatever parent says. parent is read only when neither matches, and only the category
        // branch also reads slug. If no branch matches, no loader is called and the banner keeps
        // its layout text.
        if (title.equals("Vídeos Recentes")){
            // parent is overwritten with the path here, so the URL ends in an open page query,
            // e.g. API_URL followed by recentes?page=.
            parent = "recentes?page=";
            url = API_URL+parent;
            cards_fragment.LoadRows(url);
            binding.banner.setText(title);

        }else if (title.equals("Mais Populares")){
            // Unlike the other lists this path carries no page parameter, and it goes to
            // LoadPopulares instead of LoadRows or setRows.
            parent = "populares";
            url = API_URL+parent;
            cards_fragment.LoadPopulares(url);
            binding.banner.setText(title);

        }else if (parent.equals("palestrante")){
            binding.banner.setText(title);
            // Every whitespace character becomes %20, so a title such as Vida Nova yields
            // palestrantes?palestrante=Vida%20Nova&page=.
            url = API_URL+"palestrantes?palestrante="+title.replaceAll("\\s", "%20")+"&page=";
            cards_fragment.setRows(url);

        }else if(parent.equals("parceiro")){
            // Four partner titles map to fixed parceiro values that differ from the title text.
            // Parceiros loads the partner list through LoadParceiros, and any other title is sent
            // with its whitespace encoded.
            if (title.equals("Remanso Fraterno - Raul Teixeira")) {
                binding.banner.setText(title);
                url = API_URL +"parceiros?parceiro="+"Raul%20Teixeira&page=";
                cards_fragment.setRows(url);
            }else if (title.equals("Portal Reação")){
                binding.banner.setText(title);
                url = API_URL +"parceiros?parceiro="+"portalreacao&page=";
                cards_fragment.setRows(url);
            }else if (title.equals("Rádio Fraternidade")){
                binding.banner.setText(title);
                url = API_URL +"parceiros?parceiro="+"radio-fraternidade&page=";
                cards_fragment.setRows(url);
            }else if (title.equals("Fraternidade Irmã Scheilla")){
                binding.banner.setText(title);
                url = API_URL +"parceiros?parceiro="+"fraternidade-irma-scheilla&page=";
                cards_fragment.setRows(url);
            }else if (title.equals("Parceiros")){
                // The banner shows the singular label here, not the title.
                binding.banner.setText("Parceiro");
                url = API_URL +"parceiros?parceiro="+"Parceiros"+"&page=";
                cards_fragment.LoadParceiros(url);
            }else {
                url = API_URL+"parceiros?parceiro="+title.replaceAll("\\s", "%20")+"&page=";
                cards_fragment.setRows(url);
                binding.banner.setText(title);
            }


        }else if (parent.equals("category")){

            // Only plain spaces are replaced, unlike the \s pattern used for speakers and
            // partners, so a tab or newline in a category title is left in the URL.
            String trimedtitle = title.replaceAll(" ","%20");
            String CATEGORY_POSTS = API_URL+"categorias?categoria=";
         // The Músicas title check runs before the slug checks, so it wins even when a slug is
         // also set; the next two branches match on slug rather than on title.
         if (title.equals("Músicas")){

                url = CATEGORY_POSTS+"musica"+"&page=";
                cards_fragment.setMusica(url);
                binding.banner.setText(title);
            }else
            if (slug.equals("seminario-litero-musical")){

                // This URL has no page parameter, and the list goes to setLiteromusicais, as the
                // Literomusicais title does further down.
                url = CATEGORY_POSTS+"seminario-litero-musical";
                cards_fragment.setLiteromusicais(url);
                binding.banner.setText(title);
            }else if (slug.equals("category")){
                binding.banner.setText("Categoria:"+title);
                url = API_URL+"categorias";
                cards_fragment.LoadRows(url);

            }
         else if(title.equals("Série - Boa Nova")){

                // The category value is sent already percent-encoded rather than built from the
                // title.
                url = CATEGORY_POSTS+"S%C3%A9rie%20-%20Boa%20Nova"+"&page=";
                cards_fragment.setRows(url);
                binding.banner.setText(title);
            }else if(title.equals("Estudo do Gênesis")){

              // Each known title from here on maps to a fixed hyphenated category value; only
              // unmatched titles fall through to the encoded title.
              url = CATEGORY_POSTS+"estudo-de-genesis"+"&page=";
              cards_fragment.setRows(url);
                binding.banner.setText(title);
          }else if(title.equals("Estudo do Levítico")){

              url = CATEGORY_POSTS+"estudo-de-leviticos"+"&page=";
              cards_fragment.setRows(url);
              binding.banner.setText(title);
          }else if(title.equals("A Caminho da Luz")){

              url = CATEGORY_POSTS+"a-caminho-da-luz"+"&page=";
              cards_fragment.setRows(url);
              binding.banner.setText(title);
          }else if (title.equals("Brasil, Coração do Mundo, Pátria do Evangelho")){
              url = CATEGORY_POSTS +"brasil-coracao-do-mundo-patria-do-evangelho"+"&page=";
              cards_fragment.setRows(url);
              binding.banner.setText(title);
          }else if (title.equals("Paulo e Estêvão")){
              url = CATEGORY_POSTS +"paulo-e-estevao"+"&page=";
              cards_fragment.setRows(url);
              binding.banner.setText(title);
          }else if (title.equals("Literomusicais")){
              url = CATEGORY_POSTS +"Literomusicais"+"&page=";
              cards_fragment.setLiteromusicais(url);
              binding.banner.setText("Literomusicais");
          }else {

                // Fallback uses the title itself with spaces encoded, e.g. Vida Nova gives
                // categorias?categoria=Vida%20Nova&page=.
                url = CATEGORY_POSTS +trimedtitle+"&page=";
                cards_fragment.setRows(url);
                binding.banner.setText(title);
            }

        }


        // All click targets come from the expanded navbar; the collapsed bar only supplies the
        // star layout below.
        home = binding.navBarExpanded.findViewById(R.id.home);
        search = binding.navBarExpanded.findViewById(R.id.search);
        subtitle_search = binding.navBarExpanded.findViewById(R.id.subtitle_search);
        register = binding.navBarExpanded.findViewById(R.id.register);
        channel = binding.navBarExpanded.findViewById(R.id.channel);
        mask = binding.navBarExpanded.findViewById(R.id.mask);
        speakers = binding.navBarExpanded.findViewById(R.id.speakers);
        star = binding.navBarExpanded.findViewById(R.id.star);
        account = binding.navBarExpanded.findViewById(R.id.account);

        layoutstar = binding.navBar.findViewById(R.id.star);
        layoutstarexpanded = binding.navBarExpanded.findViewById(R.id.layoutstarexpanded);

        // The collapsed bar's favourites item is shown only when checkLoginForWidget reports a
        // session. Nothing here hides it, so otherwise it keeps the visibility set in the layout.
        if (sessionManagement.checkLoginForWidget()){
            layoutstar.setVisibility(View.VISIBLE);
        }


        home.setOnClickListener(this);
        search.setOnClickListener(this);
        subtitle_search.setOnClickListener(this);
        register.setOnClickListener(this);
        channel.setOnClickListener(this);
        mask.setOnClickListener(this);
        speakers.setOnClickListener(this);
        star.setOnClickListener(this);
        account.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this, the navbar code in onClick and onKeyDown would act on the views of the
        // last screen created rather than this one.
        binding = screenBinding;
    }

    /**
     * Each navbar item starts its screen with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in
     * the task is brought forward and the activities above it are finished. Most items first
     * collapse the expanded bar; subtitle search and register start their screen with the bar left
     * as it is.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.home:
                // isShown also requires every ancestor to be visible, so the bar is collapsed only
                // while it is actually on screen.
                if (binding.navBarExpanded.isShown()) {
                    binding.navBar.setVisibility(View.VISIBLE);
                    binding.navBarExpanded.setVisibility(View.GONE);
                }
                Intent home = new Intent(CardsActivity.this, HomeActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);

                break;

            case R.id.search:
                if (binding.navBarExpanded.isShown()) {
                    binding.navBar.setVisibility(View.VISIBLE);
                    binding.navBarExpanded.setVisibility(View.GONE);
                }
                Intent search = new Intent(CardsActivity.this, SearchActivity.class);
                search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search);

                break;

            case R.id.subtitle_search:

                Intent subtitle_search = new Intent(CardsActivity.this, SubtitlesearchActivity.class);
                subtitle_search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(subtitle_search);

                break;
            case R.id.register:
                Intent register_intent = new Intent(CardsActivity.this, RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);

                break;
            case R.id.channel:
                if (binding.navBarExpanded.isShown()) {
                    binding.navBar.setVisibility(View.VISIBLE);
                    binding.navBarExpanded.setVisibility(View.GONE);
                }
                Intent channel = new Intent(CardsActivity.this, CanalsActivity.class);
                channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel);
                break;
            case R.id.mask:
                if (binding.navBarExpanded.isShown()) {
                    binding.navBar.setVisibility(View.VISIBLE);
                    binding.navBarExpanded.setVisibility(View.GONE);
                }
                Intent mask = new Intent(CardsActivity.this, ThemesActivity.class);
                mask.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mask);
                break;

            case R.id.speakers:
                if (binding.navBarExpanded.isShown()) {
                    binding.navBar.setVisibility(View.VISIBLE);
                    binding.navBarExpanded.setVisibility(View.GONE);
                }
                Intent speakers = new Intent(CardsActivity.this, SpeakersActivity.class);
                speakers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speakers);
                break;

            case R.id.star:


                if (binding.navBarExpanded.isShown()) {
                    binding.navBar.setVisibility(View.VISIBLE);
                    binding.navBarExpanded.setVisibility(View.GONE);
                }
                Intent star = new Intent(CardsActivity.this, FavouriteActivity.class);
                star.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(star);

                break;

            case R.id.account:


                // Account starts no screen here; the next step is left to checkLogin.
                sessionManagement.checkLogin();

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        // handled is never set, so every key, including the two D-pad cases, still reaches the
        // default Activity handling after the navbar changes.
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_LEFT:

                // Left opens the menu only while focus is inside the fragment and activetnav is
                // true.
                if (keyCode==(KeyEvent.KEYCODE_DPAD_LEFT)&& cards_fragment.getView().hasFocus()){

                    if (activetnav) {
                        activetnav = false;


                        binding.navBar.setVisibility(View.GONE);
                        binding.navBarExpanded.setVisibility(View.VISIBLE);
                        // The expanded favourites item follows the same login check as the
                        // collapsed one.
                        if (sessionManagement.checkLoginForWidget()){
                            layoutstarexpanded.setVisibility(View.VISIBLE);
                        }
                        // Focus moves to Home so the next D-pad presses travel inside the menu.
                        home.requestFocus();
                        overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                    }
                }

                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:

                // Right closes the menu only while focus is within the expanded bar, then hands
                // focus back to the fragment's view.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && binding.navBarExpanded.hasFocus()) {


                    binding.navBar.setVisibility(View.VISIBLE);
                    binding.navBarExpanded.setVisibility(View.GONE);

                    cards_fragment.getView().requestFocus();
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
                break;

        }

        return handled || super.onKeyDown(keyCode, event);
    }


}
