/*
 * Drives the application through MockMvc with the full security chain, covering form and HTTP
 * Basic login, sending and listing messages, the admin-only search and the chat page. All tests
 * share one persistent database, so rows from earlier runs remain and assertions look only at the
 * newest or first matching messages, never at totals.
 */
package com.example.ctf;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.ctf.Controller.Chat.ChatMessageRepository;
import com.example.ctf.Model.ChatMessage;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

// Runs against the MariaDB database of application.properties, with the seeded users.
@SpringBootTest
@AutoConfigureMockMvc
class ChatApplicationTest {
    @Autowired
    private MockMvc mvc;
    @Autowired
    private ChatMessageRepository chatMessageRepository;

    @Test
    void loginAcceptsSeededUsersAndRefusesOthers() throws Exception {
        // These logins expect the configured seed passwords to equal the user names; a good form
        // login redirects to the root, a bad one to the login page with the error flag.
        mvc.perform(formLogin().user("admin").password("admin")).andExpect(redirectedUrl("/"));
        mvc.perform(formLogin().user("user").password("wrong")).andExpect(redirectedUrl("/login?error"));
        mvc.perform(get("/chat/messages").with(httpBasic("nobody", "user"))).andExpect(status().isUnauthorized());
    }

    @Test
    void sendStoresMessagesUnderSignedInNameAndListsThemOldestFirst() throws Exception {
        // nanoTime makes the text unique, so this run's messages are told apart from rows left by
        // earlier runs.
        String text = "hello " + System.nanoTime();
        mvc.perform(post("/chat/send").param("content", text)).andExpect(status().isUnauthorized());
        for (String content : new String[] {text, text + " again"}) {
            mvc.perform(post("/chat/send").param("content", content).with(httpBasic("user", "user")))
                    .andExpect(content().string("Message sent successfully"));
        }
        // Negative jsonPath indexes count from the end, so the two sends must be the last entries;
        // sender is user, the Basic login name, since no sender was posted.
        mvc.perform(get("/chat/messages").with(httpBasic("admin", "admin")))
                .andExpect(jsonPath("$[-2].content").value(text))
                .andExpect(jsonPath("$[-1].sender").value("user"))
                .andExpect(jsonPath("$[-1].content").value(text + " again"));
    }

    @Test
    void searchAnswersFirstMessageOfSenderForAdminOnly() throws Exception {
        // Replies are not checked; these sends only ensure admin has at least one message.
        for (String content : new String[] {"first?", "second"}) {
            mvc.perform(post("/chat/send").param("content", content).with(httpBasic("admin", "admin")));
        }
        // The expected reply is computed from the repository: the lowest-id admin message,
        // rendered by Lombok's toString.
        ChatMessage first = chatMessageRepository.findAllByOrderByIdAsc().stream()
                .filter(m -> m.getSender().equals("admin")).findFirst().orElseThrow();
        // The path says nobody but the parameter says admin, and the reply is admin's message, so
        // the parameter decides the lookup.
        mvc.perform(post("/search/nobody").param("username", "admin").with(httpBasic("admin", "admin")))
                .andExpect(content().string(first.toString()));
        mvc.perform(get("/search/nobody").with(httpBasic("admin", "admin"))).andExpect(content().string(""));
        // A username containing a space yields the text hacker instead of a lookup.
        mvc.perform(get("/search/admin").param("username", "a b").with(httpBasic("admin", "admin")))
                .andExpect(content().string("hacker"));
        mvc.perform(get("/search/admin").with(httpBasic("user", "user"))).andExpect(status().isForbidden());
    }

    @Test
    void chatPageOffersContentFieldToSignedInUser() throws Exception {
        // The page must carry an input named content and the /chat/send target that the send
        // endpoint reads.
        mvc.perform(get("/chat").with(httpBasic("user", "user")))
                .andExpect(status().isOk())
                .andExpect(content().string(containsString("name=\"content\"")))
                .andExpect(content().string(containsString("/chat/send")));
    }
}
