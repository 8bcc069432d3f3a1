/*
 * Serves the chat page and a JSON message list, and saves posted messages with the logged-in
 * user's name as sender. Saving and listing go through the JPA repository. The search endpoint
 * screens its input against a keyword list, then uses JdbcTemplate with a bound parameter and
 * returns the first matching message as text.
 */
package com.example.ctf.Controller;

import com.example.ctf.Controller.Chat.ChatMessageRepository;
import com.example.ctf.Model.ChatMessage;

import java.security.Principal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller

public class ChatController {
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private ChatMessageRepository chatMessageRepository;
    /**
     * Checked as case-insensitive substrings, so a match anywhere rejects the input. For example,
     * "sunset" contains "SET", and any value with a space contains " ".
     */
    private static final String[] SQL_KEYWORDS = {"SELECT", "UPDATE", "DELETE", "DROP"," ","@","INSTALL","EXEC","PREPARE","FROM","SET","LOAD","RCE"};
    @GetMapping("/chat")
    public String chat() {
        return "chat";
    }

    @GetMapping("/chat/messages")
    @ResponseBody
    public List<ChatMessage> getMessages() {
        // Returns the whole table in id order on each call.
        return chatMessageRepository.findAllByOrderByIdAsc();
    }

    @PostMapping("/chat/send")
    @ResponseBody
    public String sendMessage(@RequestParam String content, Principal principal) {
        ChatMessage chatMessage = new ChatMessage();
        // The security chain requires a role on this path, so a logged-in principal is present
        // here.
        chatMessage.setSender(principal.getName()); // Set sender from logged-in user
        chatMessage.setContent(content);
        chatMessageRepository.save(chatMessage);
        return "Message sent successfully";
    }

    @RequestMapping(value = "/search/{name}", method = {RequestMethod.GET, RequestMethod.POST})
    @ResponseBody
    public String search(@PathVariable String name, @RequestParam(required = false) String username) {
        // The path name is screened even when a username parameter is given and overrides it.
        if (!isValidInput(name) || (username != null && !isValidInput(username))) {
            return "hacker";
        }
        String sql = "select * from chat_message where sender = ?;";
        String sender;
        // When present, the username request parameter takes precedence over the path segment.
        if (username != null) {
            sender = username;
        } else {
            sender = name;
        }

        // The sender is passed as a bound parameter for the single "?" rather than being joined
        // into the SQL text.
        List<ChatMessage> chatMessages = jdbcTemplate.query(
                sql,
                (resultSet, rowNum) -> {
                    ChatMessage chatMessage = new ChatMessage();
                    // The id is read as an int and then widened to long.
                    chatMessage.setId((long) resultSet.getInt("id"));
                    chatMessage.setSender(resultSet.getString("sender"));
                    chatMessage.setContent(resultSet.getString("content"));
                    return chatMessage;
                },
                sender
        );

        // Only the first row is returned, as its toString text. An empty result returns null, so
        // the response has no body.
        return chatMessages.isEmpty() ? null : chatMessages.get(0).toString();
    }


    /**
     * Returns false at the first keyword found. Every other input is accepted.
     */
    private boolean isValidInput(String input) {
        String upperInput = input.toUpperCase();
        for (String keyword : SQL_KEYWORDS) {
            if (upperInput.contains(keyword)) {
                return false;
            }
        }
        return true;
    }
}
