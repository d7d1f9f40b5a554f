/*
 * Calls ApiMethods endpoints against a StandInServer and checks what reaches the callbacks. Before
 * each test the server starts and RetrofitClient.baseUrl is pointed at it, so every request in the
 * test goes there; afterwards it is stopped. The shared listen object turns whichever callback
 * fires into one string in answer. awaitAnswer then spins the main looper until that string is
 * set, so the assertions compare plain text. The one test that needs the whole response object
 * passes its own OnResponse instead.
 */
package com.galbevio.app.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.BaseData;
import com.galbevio.app.entity.Message;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.server.StandInServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiMethodsTest {

    private StandInServer server;
    /**
     * Set by whichever callback fires and null until then; JUnit builds a new test object for each
     * test, so it starts null every time.
     */
    private String answer;

    /** Records what a screen would be handed. */
    private final RequestDataListen listen = new RequestDataListen() {
        @Override
        public void onSuccess(String result, int requestCode) {
            answer = requestCode + " " + result;
        }

        @Override
        public void errorMessage(String msg) {
            answer = "refused " + msg;
        }

        @Override
        public void error(Throwable throwable) {
            answer = "failed " + throwable;
        }
    };

    @Before
    public void startServer() {
        server = StandInServer.start();
        RetrofitClient.baseUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The csrf the screens send: the time in seconds, URL-encoded, encrypted. */
    private static String csrf() throws Exception {
        // The seconds are URL-encoded and then RSA-encrypted with the app's public key, as the
        // screens do; the refused-csrf test shows that a value that does not read as a time fails
        // the check.
        return RSAEncrypt.encryptByPublicKey(URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000)), Constant.getRsaPublicKey());
    }

    private void awaitAnswer() throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds in all. Idling the main looper runs
        // callbacks posted there, which Robolectric otherwise holds back. If nothing arrives,
        // answer stays null and the assertions fail.
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void noticesReachOnSuccessDecrypted() throws Exception {
        ApiMethods.noticeList("10008", csrf(), new RetrofitObserver(listen, 100));
        awaitAnswer();
        assertTrue(answer, answer.startsWith("100 ["));
        // substring(4) drops the "100 " prefix (three digits and a space), leaving the JSON array
        // onSuccess received, which must parse into Message objects.
        List<Message> notices = new Gson().fromJson(answer.substring(4), new TypeToken<List<Message>>() {
        }.getType());
        assertEquals(2, notices.size());
        assertEquals("线路维护通知", notices.get(0).getTitle());
    }

    @Test
    public void aCsrfThatIsNoTimestampIsRefused() throws Exception {
        String notATime = RSAEncrypt.encryptByPublicKey("yesterday", Constant.getRsaPublicKey());
        ApiMethods.indexVideo("10008", "device", notATime, new RetrofitObserver(listen, 100));
        awaitAnswer();
        // The server's refusal text goes to errorMessage, not error, so the answer starts with
        // "refused".
        assertEquals("refused csrf 校验失败", answer);
    }

    @Test
    public void anAnswerWithoutDataHandsOnNull() throws Exception {
        // the hot-search screen reads "null" as an empty list
        server.setHotSearchEmpty(true);
        ApiMethods.baiduHotSearch("movie", "全部类型", "全部地区", "10008", csrf(), new RetrofitObserver(listen, 100));
        awaitAnswer();
        // "100 null" results whether result is null or the text "null", since string concatenation
        // prints a null reference as "null".
        assertEquals("100 null", answer);
    }

    @Test
    public void aLeaveMessageArrivesAsWrittenAndTheWholeAnswerReachesOnResponse() throws Exception {
        // the report callers URL-encode the content themselves
        String report = "视频编号：1001\n视频问题：无法播放 & 卡顿+";
        ApiMethods.saveLeaveMsg("10008", URLEncoder.encode(report), csrf(), new RetrofitObserver(new OnResponse<BaseData>() {
            @Override
            public void successResult(BaseData data, int tag) {
                // successResult gets the parsed BaseData, so the code and text come from the
                // server's whole answer rather than only its data part.
                answer = tag + " " + data.getCode() + " " + data.getText();
            }

            @Override
            public void failureResult(String error, int tag) {
                answer = "failed " + error;
            }
        }, 100));
        awaitAnswer();
        assertEquals("100 1 ok", answer);
        // The server holds the decoded report equal to the original, so the caller's single
        // encoding reaches it unchanged and the & and + survive intact.
        assertEquals(List.of(report), server.leaveMessages());
    }
}
