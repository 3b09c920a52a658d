/*
 * Checks ClassifyViewModel against a local GatewayServer under Robolectric. Each test hands the
 * view model a Base64 PNG drawn by image(), calls one of its classify methods, and reads the value
 * that method's LiveData receives through next(). setUp builds a fresh server for every test,
 * along with a Retrofit ApiService aimed at it and a view model with its IdentifyConfig; tearDown
 * stops the server. The tests cover token reuse as counted by the server, result names and boxes
 * that change with the picture, and the FAIL and EXCEPTION states.
 */
package com.telvotor.identify.main.module.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import api.ApiService;
import com.telvotor.identify.App;
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse.ObjectLocation;
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse.ObjectResult;
import com.telvotor.identify.main.network.api.response.State;
import config.IdentifyConfig;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import kotlin.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.GatewayServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassifyViewModelTest {
    private GatewayServer server;
    private ClassifyViewModel vm;
    /**
     * red has one red square at (5, 5); blueYellow has a blue square at (5, 5) and a yellow one at
     * (30, 30); both are 60x60 PNGs in Base64.
     */
    private String red, blueYellow;

    @Before
    public void setUp() throws Exception {
        // App.instance must be set before the IdentifyConfig below is built from it.
        App.instance = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        // Gson turns the server's JSON replies into the response types the tests read, such as
        // ObjectResult.
        ApiService api = new Retrofit.Builder().baseUrl(server.url())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        vm = new ClassifyViewModel(api);
        vm.identifyConfig = new IdentifyConfig(App.instance);
        red = image(Color.RED, 5, 5);
        blueYellow = image(Color.BLUE, 5, 5, Color.YELLOW, 30, 30);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A white 60x60 picture with a 10x10 square per (colour, x, y). */
    private static String image(Object... squares) throws Exception {
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 60, 60);
        // Arguments are read in triples, so image(Color.RED, 5, 5) fills x 5..14 and y 5..14 in
        // red; with no arguments the picture stays all white, as errorsReachTheirStates uses.
        for (int i = 0; i < squares.length; i += 3) {
            g.setColor((Color) squares[i]);
            g.fillRect((int) squares[i + 1], (int) squares[i + 2], 10, 10);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the encoded pixels are exactly the colours drawn.
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Makes the call and waits for the next value the LiveData gets. */
    private static <T> T next(LiveData<T> live, Runnable call) throws InterruptedException {
        List<T> seen = new ArrayList<>();
        // The observer is added before before is read because LiveData hands a new observer its
        // current value at once; a value left by an earlier call lands in seen first and is not
        // mistaken for the new one.
        live.observeForever(seen::add);
        int before = seen.size();
        call.run();
        long deadline = System.currentTimeMillis() + 10_000;
        // Posted values reach the observer only when Robolectric's main looper is idled, so the
        // loop idles it every 5 ms; after 10 s it stops and returns the last value seen, and the
        // get below throws if nothing was ever seen.
        while (seen.size() == before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return seen.get(seen.size() - 1);
    }

    /**
     * Keeps the server's order of names, so two results can be compared as lists.
     */
    private static List<String> names(Pair<State, ? extends List<ObjectResult>> result) {
        return result.getSecond().stream().map(ObjectResult::getObjName).collect(Collectors.toList());
    }

    @Test
    public void tokenIsKeptUntilItExpires() throws Exception {
        server.tokenExpiresIn = 5; // within the 6 s margin: stale at once
        // Two calls with an already stale token must each fetch a new one, and each token request
        // carries the app's package name.
        for (int i = 0; i < 2; i++) next(vm.getObjectClassifyResult(), () -> vm.objectClassify(red));
        assertEquals(List.of(App.instance.getPackageName(), App.instance.getPackageName()), server.tokenRequests);
        server.tokenExpiresIn = 3600;
        // With an hour's lifetime the next two calls fetch one token and reuse it: 2 + 1 = 3
        // requests in all.
        for (int i = 0; i < 2; i++) next(vm.getObjectClassifyResult(), () -> vm.objectClassify(red));
        assertEquals(3, server.tokenRequests.size());
    }

    @Test
    public void objectResultsFollowThePicture() throws Exception {
        // Both calls share one LiveData; next() takes the value that arrives after each call, so
        // first and second come from red and blueYellow in turn.
        var first = next(vm.getObjectClassifyResult(), () -> vm.objectClassify(red));
        var second = next(vm.getObjectClassifyResult(), () -> vm.objectClassify(blueYellow));
        assertEquals(State.SUC, first.getFirst());
        assertEquals("tomato", first.getSecond().get(0).getObjName());
        assertEquals(List.of("lemon", "cup"), second.getSecond().stream()
                .map(r -> r.getObjName()).collect(Collectors.toList()));
    }

    @Test
    public void countingGivesOneBoxPerObject() throws Exception {
        // Two red squares at (5, 5) and (40, 5), and a yellow one at (20, 40).
        String picture = image(Color.RED, 5, 5, Color.RED, 40, 5, Color.YELLOW, 20, 40);
        var result = next(vm.getMultiClassifyResult(), () -> vm.multiClassify(picture));
        assertEquals(State.SUC, result.getFirst());
        // Counting per name makes the check independent of the order of the boxes.
        Map<String, Long> counts = new TreeMap<>(result.getSecond().stream()
                .collect(Collectors.groupingBy(ObjectResult::getObjName, Collectors.counting())));
        assertEquals(Map.of("apple", 2L, "banana", 1L), counts);
        ObjectLocation box = result.getSecond().stream().filter(r -> r.getObjName().equals("banana"))
                .findFirst().get().getLocation();
        // The banana box must match the yellow square exactly: left 20, top 40, and the 10x10 size
        // image() draws.
        assertEquals(List.of(20, 40, 10, 10), List.of(box.getLeft(), box.getTop(), box.getWidth(), box.getHeight()));
    }

    @Test
    public void eachCommonTypeNamesWhatItSees() throws Exception {
        // Each pair joins a result LiveData to the method that fills it, so one loop checks all
        // four kinds.
        List<Pair<LiveData<Pair<State, List<ObjectResult>>>, Consumer<String>>> calls = List.of(
                new Pair<>(vm.getFruitClassifyResult(), vm::fruitClassify),
                new Pair<>(vm.getAnimalClassifyResult(), vm::animalClassify),
                new Pair<>(vm.getPlantClassifyResult(), vm::plantClassify),
                new Pair<>(vm.getDishesClassifyResult(), vm::dishesClassify));
        for (var call : calls) {
            var a = next(call.getFirst(), () -> call.getSecond().accept(red));
            var b = next(call.getFirst(), () -> call.getSecond().accept(blueYellow));
            assertEquals(State.SUC, a.getFirst());
            // Different pictures must give different name lists, which a fixed reply would not.
            assertNotEquals(names(a), names(b));
        }
        // The loop ends with dishesClassify on blueYellow, so this reads the first name of that
        // result, which the LiveData still holds.
        assertEquals("omelette(150cal/100g)", vm.getDishesClassifyResult().getValue().getSecond().get(0).getObjName());
    }

    @Test
    public void errorsReachTheirStates() throws Exception {
        // No squares: a plain white picture.
        String blank = image();
        var empty = next(vm.getFruitClassifyResult(), () -> vm.fruitClassify(blank));
        // An empty picture gives FAIL with an empty list, not an exception.
        assertEquals(new Pair<>(State.FAIL, List.of()), empty);
        // A Base64 string not made by image() must also come back as FAIL and fill the error info
        // LiveData.
        var broken = next(vm.getObjectClassifyResult(), () -> vm.objectClassify("bm90IGFuIGltYWdl"));
        assertEquals(State.FAIL, broken.getFirst());
        assertEquals(Long.valueOf(216201), vm.getClassifyErrorInfo().getValue());
        // With the server stopped the calls cannot connect, so the view model reports EXCEPTION
        // instead of FAIL.
        server.stop();
        assertEquals(State.EXCEPTION, next(vm.getMultiClassifyResult(), () -> vm.multiClassify(red)).getFirst());
        assertEquals(State.EXCEPTION, next(vm.getAnimalClassifyResult(), () -> vm.animalClassify(red)).getFirst());
    }
}
