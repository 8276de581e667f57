/*
 * Drives FacebookManager through login, friend fetches, game requests, invites and link sharing,
 * and checks the nativeOn calls that reach the engine. Each dialog launches as an activity for
 * result aimed at com.facebook.katana. answer checks that launch, then feeds
 * GameApp.onActivityResult the chosen result and extras so the manager can report back. fbCalls
 * first idles the main looper and drains the render thread, because the callbacks reach the engine
 * from there. Graph answers are set per path on GraphRequest before each fetch.
 */
package game;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.GraphRequest;
import com.valberia.facebook.FacebookManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacebookTest extends GameTest {
    /**
     * These are the request codes expected on the login and request dialog launches.
     */
    private static final int LOGIN = 64206, REQUEST = 64210;

    private List<String> fbCalls() throws InterruptedException {
        idle();
        drainRenderThread();
        return engineCalls().stream().filter(c -> c.startsWith("nativeOn")).collect(Collectors.toList());
    }

    private IntentForResult asked(int code) {
        // Taking the next started-for-result intent removes it, so each answer matches exactly one
        // launch.
        IntentForResult r = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(code, r.requestCode);
        assertEquals("com.facebook.katana", r.intent.getPackage());
        return r;
    }

    private void answer(int code, int result, Intent data) {
        asked(code);
        app.onActivityResult(code, result, data);
    }

    private void logIn() {
        FacebookManager.instance.startSession();
        answer(LOGIN, RESULT_OK, new Intent().putExtra("access_token", "t0k"));
    }

    private static JSONObject person(String id, String url) throws Exception {
        return new JSONObject().put("id", id).put("name", "N" + id)
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", url)));
    }

    @Test
    public void logInAndOut() throws Exception {
        FacebookManager fb = FacebookManager.instance;
        fb.startSession();
        // A cancelled login leaves the user logged out and sends nothing to the engine.
        answer(LOGIN, RESULT_CANCELED, null);
        assertFalse(FacebookManager.isLoggedIn());
        assertEquals(List.of(), fbCalls());
        logIn();
        assertTrue(FacebookManager.isLoggedIn());
        fb.stopSession();
        assertFalse(FacebookManager.isLoggedIn());
        // Order matters. Login sends the status change, then onLogin, then the token. stopSession
        // sends the status change, then onLogout.
        assertEquals(List.of("nativeOnLoginStatusChanged(true)", "nativeOnLogin()", "nativeOnAccessToken(t0k)",
                "nativeOnLoginStatusChanged(false)", "nativeOnLogout()"), fbCalls());
    }

    @Test
    public void fetchFriends() throws Exception {
        FacebookManager fb = FacebookManager.instance;
        fb.fetchFriends();
        // Fetching while logged out sends nothing.
        assertEquals(List.of(), fbCalls());
        logIn();
        GraphRequest.setTestAnswer("me", person("1", "u1"));
        GraphRequest.setTestAnswer("me/friends", new JSONObject().put("data",
                new JSONArray().put(person("2", "u2")).put(person("3", "u3"))));
        fb.fetchFriends();
        idle();
        // With no answer for the friends path, the fetch must report failure.
        GraphRequest.setTestAnswer("me/friends", null);
        fb.fetchFriends();
        idle();
        // A friend entry with only an id, and no name or picture, must also end in a failed fetch.
        GraphRequest.setTestAnswer("me/friends", new JSONObject().put("data", new JSONArray().put(new JSONObject().put("id", "4"))));
        fb.fetchFriends();
        List<String> c = fbCalls();
        // The first three calls come from logIn, so the list is cut after them. The loaded string
        // joins each person as id{name{url}: the user from me first, then each friend.
        assertEquals(List.of("nativeOnFriendsLoaded(1{N1{u1}2{N2{u2}3{N3{u3})", "nativeOnFriendsFetchFailed()",
                "nativeOnFriendsFetchFailed()"), c.subList(3, c.size()));
    }

    @Test
    public void gameRequest() throws Exception {
        FacebookManager fb = FacebookManager.instance;
        fb.sendGameRequest("2", "T", "M", "d1");
        // The sent call passes the request id, the recipients joined by a comma, and the data
        // string d1.
        answer(REQUEST, RESULT_OK, new Intent().putExtra("request", "r1")
                .putStringArrayListExtra("recipients", new ArrayList<>(List.of("a", "b"))));
        fb.sendGameRequest("2", "T", "M", "d1");
        answer(REQUEST, RESULT_CANCELED, null);
        fb.sendGameRequest("2", "T", "M", "d1");
        // An OK result that carries an error extra is reported the same way as a cancel.
        answer(REQUEST, RESULT_OK, new Intent().putExtra("error", "x"));
        assertEquals(List.of("nativeOnGameRequestSent(r1, a,b, d1)", "nativeOnGameRequestCancelled()",
                "nativeOnGameRequestCancelled()"), fbCalls());
    }

    @Test
    public void invite() throws Exception {
        FacebookManager fb = FacebookManager.instance;
        // An empty request id counts as a failed invite, as do a cancel and an error extra, so
        // only the first answer succeeds.
        for (String id : new String[] {"r1", ""}) {
            fb.sendInviteRequest("T", "M");
            answer(REQUEST, RESULT_OK, new Intent().putExtra("request", id));
        }
        fb.sendInviteRequest("T", "M");
        answer(REQUEST, RESULT_CANCELED, null);
        fb.sendInviteRequest("T", "M");
        answer(REQUEST, RESULT_OK, new Intent().putExtra("error", "x"));
        assertEquals(List.of("nativeOnInviteSent()", "nativeOnInviteFailed()", "nativeOnInviteFailed()",
                "nativeOnInviteFailed()"), fbCalls());
    }

    @Test
    public void shareLink() {
        FacebookManager fb = FacebookManager.instance;
        fb.shareLink("T", "C", "D", "https://x.org/l", "https://x.org/p.png");
        // Without the app package installed, sharing shows a toast and launches nothing.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("install"));
        assertNull(shadowOf(app).getNextStartedActivityForResult());
        PackageInfo katana = new PackageInfo();
        katana.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(katana);
        fb.shareLink("T", "C", "D", "https://x.org/l", "https://x.org/p.png");
        // The share dialog uses its own request code. Its intent carries title, description, link
        // and picture; the caption C is not among the extras checked.
        Intent i = asked(64207).intent;
        assertEquals("T D https://x.org/l https://x.org/p.png", i.getStringExtra("title") + " "
                + i.getStringExtra("description") + " " + i.getStringExtra("link") + " " + i.getStringExtra("picture"));
    }
}
