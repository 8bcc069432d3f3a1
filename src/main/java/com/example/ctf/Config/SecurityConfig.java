/*
 * Sets up Spring Security for the web app with one filter chain that maps URL patterns to the
 * roles they need and accepts credentials by HTTP Basic or a login form. Users are loaded through
 * the injected UserDetailsService, which configureGlobal registers with the global authentication
 * manager. The password encoder bean decides how a submitted password is compared with the stored
 * one.
 */
package com.example.ctf.Config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.password.NoOpPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
@EnableWebSecurity
public class SecurityConfig {
    @Autowired
    private UserDetailsService userDetailsService;

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // Paths that match none of the patterns below get no rule from this chain. CSRF tokens are
        // not required on any form, including the POST to /chat/send.
        http
                .csrf().disable()
                .authorizeRequests(authorize -> authorize
                        .mvcMatchers("/search/**").hasRole("ADMIN")
                        .mvcMatchers("/chat").hasAnyRole("ADMIN", "USER")
                        .mvcMatchers("/chat/send").hasAnyRole("ADMIN", "USER")
                        .mvcMatchers("/").permitAll()
                        .mvcMatchers("/chat/messages").hasAnyRole("ADMIN", "USER")

                )

                .httpBasic(Customizer.withDefaults())
                .formLogin(Customizer.withDefaults());

        return http.build();
    }
    @Bean
    public PasswordEncoder passwordEncoder() {
        // The submitted password is compared with the stored value as plain text, so user records
        // must hold passwords unencoded for a login to match.
        return NoOpPasswordEncoder.getInstance();

    }

    @Autowired
    public void configureGlobal(AuthenticationManagerBuilder auth) throws Exception {
        // Runs once at startup because the method is autowired, so every login looks users up
        // through userDetailsService.
        auth.userDetailsService(userDetailsService);
    }
}
