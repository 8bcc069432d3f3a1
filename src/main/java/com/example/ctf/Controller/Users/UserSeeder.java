/*
 * At startup Spring Boot calls run, which seeds two fixed accounts through UserRepository; the
 * ADMIN and USER strings written here become the roles UserDetailsServiceImpl hands to Spring
 * Security.
 */
package com.example.ctf.Controller.Users;

import com.example.ctf.Model.Users;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

// Creates the admin and user accounts at start where they are absent.
@Component
public class UserSeeder implements CommandLineRunner {
    @Autowired
    private UserRepository userRepository;
    @Value("${ctf.admin.password}")
    private String adminPassword;
    @Value("${ctf.user.password}")
    private String userPassword;

    @Override
    public void run(String... args) {
        seed("admin", adminPassword, "ADMIN");
        seed("user", userPassword, "USER");
    }

    private void seed(String username, String password, String role) {
        // An account that already exists is left untouched, so changing a property later does not
        // alter a stored password.
        if (!userRepository.existsByUsername(username)) {
            Users user = new Users();
            user.setUsername(username);
            user.setPassword(password);
            user.setRole(role);
            userRepository.save(user);
        }
    }
}
