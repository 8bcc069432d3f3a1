/*
 * Spring Data repository for ChatMessage; the derived query returns every message sorted by
 * ascending id.
 */
package com.example.ctf.Controller.Chat;

import com.example.ctf.Model.ChatMessage;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ChatMessageRepository extends JpaRepository<ChatMessage, Long> {
    List<ChatMessage> findAllByOrderByIdAsc();
}
