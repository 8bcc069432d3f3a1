/*
 * Adapts stored Users rows to Spring Security: given a login name, it fetches the account through
 * UserRepository and builds a UserDetails from its name, stored password and role, which the
 * framework then checks the submitted password against.
 */
package com.example.ctf.Controller.Users;

import com.example.ctf.Model.Users;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class UserDetailsServiceImpl implements UserDetailsService {
    @Autowired
    private UserRepository userRepository;

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        // An unknown name throws UsernameNotFoundException, which Spring Security treats as a
        // failed login.
        Users user = userRepository.findByUsername(username)
                .orElseThrow(() -> new UsernameNotFoundException(username));
        // roles() adds the ROLE_ prefix, so a stored ADMIN becomes authority ROLE_ADMIN.
        return User.withUsername(user.getUsername())
                .password(user.getPassword())
                .roles(user.getRole())
                .build();
    }
}
