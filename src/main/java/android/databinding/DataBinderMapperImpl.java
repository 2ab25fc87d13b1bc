/*
 * Maps layout resource ids and view tag strings to the binding classes for the app's activity
 * layouts. getLayoutId turns a root view's tag, such as "layout/activity_home_0", into its
 * R.layout id. getDataBinder takes that id plus the view, checks that the view's tag is the one
 * expected for that layout, and constructs the matching binding class. No state is kept between
 * calls; the only shared data is the static key table read by convertBrIdToString. An unknown
 * layout id or tag gives null or 0, while a known layout id paired with a missing or wrong tag
 * throws.
 */
package android.databinding;

import android.view.View;

import com.zallanex.R;
import com.zallanex.databinding.ActivityAccountBinding;
import com.zallanex.databinding.ActivityCanalsBinding;
import com.zallanex.databinding.ActivityCardsBinding;
import com.zallanex.databinding.ActivityChildCanalsBinding;
import com.zallanex.databinding.ActivityChildCardBinding;
import com.zallanex.databinding.ActivityChildSpeakersBinding;
import com.zallanex.databinding.ActivityChildThemeBinding;
import com.zallanex.databinding.ActivityDetailsBinding;
import com.zallanex.databinding.ActivityFavdetailsBinding;
import com.zallanex.databinding.ActivityFavouritesBinding;
import com.zallanex.databinding.ActivityHomeBinding;
import com.zallanex.databinding.ActivityLoginBinding;
import com.zallanex.databinding.ActivityPlayerBinding;
import com.zallanex.databinding.ActivityRegisterBinding;
import com.zallanex.databinding.ActivitySearchBinding;
import com.zallanex.databinding.ActivitySearchResultBinding;
import com.zallanex.databinding.ActivitySearchSubtitleBinding;
import com.zallanex.databinding.ActivitySpeakersBinding;
import com.zallanex.databinding.ActivityThemesBinding;

/**
 * Package-private, so it is reachable only from inside android.databinding. It holds no fields;
 * all lookups go through switch statements and the InnerBrLookup table.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * There are no instance fields to set up, so one instance can serve any number of calls.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * The layoutId selects a case, and within it the view's tag must equal "layout/<layout name>_0"
   * for that layout before the binding is built. Example: R.layout.activity_login with a view
   * tagged "layout/activity_login_0" returns a new ActivityLoginBinding. The same view passed with
   * R.layout.activity_home throws IllegalArgumentException, because the home case accepts only
   * "layout/activity_home_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The tag is read once, before the switch, so a null view throws NullPointerException here
    // even when layoutId matches no case.
    final Object tag = view.getTag();
    // Each case runs the same three steps in this order: reject a null tag, accept the one exact
    // tag string, otherwise reject the tag. No case falls through to the next, because every path
    // ends in return or throw.
    switch(layoutId) {
      case  R.layout.activity_themes:
        if (tag == null) {
          // A null tag gets a plain RuntimeException, distinct from the IllegalArgumentException
          // used for a tag that is present but wrong, so callers can tell the two failures apart
          // by type.
          throw new RuntimeException("view must have a tag");
        }
        // The literal is the receiver of equals, so a tag that is not a String simply fails the
        // comparison rather than causing a cast error. The "_0" suffix is part of the required
        // text.
        if ("layout/activity_themes_0".equals(tag)) {
          return new ActivityThemesBinding(bindingComponent, view);
        }
        // The message appends the received tag's string form, so the mismatching value shows up in
        // the stack trace.
        throw new IllegalArgumentException("The tag for activity_themes is invalid. Received: " + tag);
      case  R.layout.activity_account:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_account_0".equals(tag)) {
          return new ActivityAccountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
      case  R.layout.activity_canals:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_canals_0".equals(tag)) {
          return new ActivityCanalsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_canals is invalid. Received: " + tag);
      case  R.layout.activity_cards:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_cards_0".equals(tag)) {
          return new ActivityCardsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cards is invalid. Received: " + tag);
      // Layout names with a double underscore keep it in both the tag and the R.layout constant,
      // as in "layout/activity_child__canals_0". The binding class name drops it.
      case  R.layout.activity_child__canals:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_child__canals_0".equals(tag)) {
          return new ActivityChildCanalsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_child__canals is invalid. Received: " + tag);
      case  R.layout.activity_child__card:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_child__card_0".equals(tag)) {
          return new ActivityChildCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_child__card is invalid. Received: " + tag);
      case  R.layout.activity_child__speakers:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_child__speakers_0".equals(tag)) {
          return new ActivityChildSpeakersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_child__speakers is invalid. Received: " + tag);
      case  R.layout.activity_child__theme:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_child__theme_0".equals(tag)) {
          return new ActivityChildThemeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_child__theme is invalid. Received: " + tag);
      case  R.layout.activity_details:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_details_0".equals(tag)) {
          return new ActivityDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
      case  R.layout.activity_favdetails:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_favdetails_0".equals(tag)) {
          return new ActivityFavdetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_favdetails is invalid. Received: " + tag);
      case  R.layout.activity_favourites:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_favourites_0".equals(tag)) {
          return new ActivityFavouritesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_favourites is invalid. Received: " + tag);
      case  R.layout.activity_home:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      case  R.layout.activity_login:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      case  R.layout.activity_player:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_player_0".equals(tag)) {
          return new ActivityPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
      case  R.layout.activity_register:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      case  R.layout.activity_search:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      case  R.layout.activity_search_result:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_search_result_0".equals(tag)) {
          return new ActivitySearchResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_result is invalid. Received: " + tag);
      case  R.layout.activity_search_subtitle:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_search_subtitle_0".equals(tag)) {
          return new ActivitySearchSubtitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_subtitle is invalid. Received: " + tag);
      case  R.layout.activity_speakers:
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_speakers_0".equals(tag)) {
          return new ActivitySpeakersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_speakers is invalid. Received: " + tag);
    }
    // Reached only when layoutId matches no case. Returning null rather than throwing leaves the
    // caller to decide what an unknown layout means.
    return null;
  }

  /**
   * The multi-root variant returns null for every input, so no layout can be bound from an array
   * of root views through this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * The reverse of the tag check in getDataBinder: given a tag, it returns the R.layout id whose
   * case would accept it. Example: "layout/activity_player_0" returns R.layout.activity_player,
   * while "layout/activity_player_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is handled before hashCode, which would otherwise throw NullPointerException.
    if (tag == null) {
      return 0;
    }
    // Switching on the hash narrows the tag to one candidate with a single int comparison instead
    // of trying every string in turn. Each case label is the hash code of the string its equals
    // test names.
    final int code = tag.hashCode();
    switch(code) {
      case 321948806: {
        // The equals test is still needed inside the case, because a different string can share
        // the same hash code. On such a collision the break leads to the final return of 0.
        if(tag.equals("layout/activity_themes_0")) {
          return  R.layout.activity_themes;
        }
        break;
      }
      case -454842253: {
        if(tag.equals("layout/activity_account_0")) {
          return  R.layout.activity_account;
        }
        break;
      }
      case -911825644: {
        if(tag.equals("layout/activity_canals_0")) {
          return  R.layout.activity_canals;
        }
        break;
      }
      case -25624215: {
        if(tag.equals("layout/activity_cards_0")) {
          return  R.layout.activity_cards;
        }
        break;
      }
      case 162890138: {
        if(tag.equals("layout/activity_child__canals_0")) {
          return  R.layout.activity_child__canals;
        }
        break;
      }
      case 1765652242: {
        if(tag.equals("layout/activity_child__card_0")) {
          return  R.layout.activity_child__card;
        }
        break;
      }
      case -1113978154: {
        if(tag.equals("layout/activity_child__speakers_0")) {
          return  R.layout.activity_child__speakers;
        }
        break;
      }
      case 1291979017: {
        if(tag.equals("layout/activity_child__theme_0")) {
          return  R.layout.activity_child__theme;
        }
        break;
      }
      case -600875192: {
        if(tag.equals("layout/activity_details_0")) {
          return  R.layout.activity_details;
        }
        break;
      }
      case 2006024899: {
        if(tag.equals("layout/activity_favdetails_0")) {
          return  R.layout.activity_favdetails;
        }
        break;
      }
      case -116967386: {
        if(tag.equals("layout/activity_favourites_0")) {
          return  R.layout.activity_favourites;
        }
        break;
      }
      case 293647131: {
        if(tag.equals("layout/activity_home_0")) {
          return  R.layout.activity_home;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return  R.layout.activity_login;
        }
        break;
      }
      case 1092254173: {
        if(tag.equals("layout/activity_player_0")) {
          return  R.layout.activity_player;
        }
        break;
      }
      case 2013163103: {
        if(tag.equals("layout/activity_register_0")) {
          return  R.layout.activity_register;
        }
        break;
      }
      case 101625572: {
        if(tag.equals("layout/activity_search_0")) {
          return  R.layout.activity_search;
        }
        break;
      }
      case -1325310118: {
        if(tag.equals("layout/activity_search_result_0")) {
          return  R.layout.activity_search_result;
        }
        break;
      }
      case -1899672171: {
        if(tag.equals("layout/activity_search_subtitle_0")) {
          return  R.layout.activity_search_subtitle;
        }
        break;
      }
      case 1171273680: {
        if(tag.equals("layout/activity_speakers_0")) {
          return  R.layout.activity_speakers;
        }
        break;
      }
    }
    // 0 is the no-match result for hash codes with no case and for hash matches whose string
    // differs.
    return 0;
  }

  /**
   * Translates a binding-variable id into its name by indexing the InnerBrLookup table, so an id
   * is its position: 0 gives "_all", 1 gives "activity", 2 gives "data".
   */
  @Override
  public String convertBrIdToString(int id) {
    // The bounds check turns any out-of-range id into null instead of an
    // ArrayIndexOutOfBoundsException. With three keys, -1 and 3 both return null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Because the key array sits in a nested holder class, it is built only when convertBrIdToString
   * first touches it, following the JVM's class-initialisation rules.
   */
  private static class InnerBrLookup {
    /**
     * Order matters here: each entry's index is the id that maps to it, so inserting a name in the
     * middle shifts every id after it.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"activity"
      ,"data"};
  }
}
