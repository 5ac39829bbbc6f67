/*
 * Sends a content request for the "about" key and checks that its callback receives that key
 * joined to the page body the server returns.
 */
package com.ralsavia.paperlitsp.bootstrap;

import static org.junit.Assert.assertEquals;

import com.ralsavia.test.ServerTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ContentRequestTaskTest extends ServerTest {

    @Test
    public void aContentRequestGetsTheServersAnswer() throws Exception {
        List<String> answers = new ArrayList<>();
        new ContentRequestTask("about", (key, response) -> answers.add(key + ": " + response)).requestData();
        await(() -> !answers.isEmpty());

        // The expected body is the stub file itself, read as UTF-8, so the assertion follows any
        // edit to that file.
        String about = new String(Files.readAllBytes(Paths.get("stubs/data/content/about.html")), StandardCharsets.UTF_8);
        assertEquals("about: " + about, answers.get(0));
    }
}
