/*
 * Spring Data repository for Users whose derived queries look up one user by username or report
 * whether that username exists.
 */
package com.example.ctf.Controller.Users;

import com.example.ctf.Model.Users;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserRepository extends JpaRepository<Users, Long> {
    Optional<Users> findByUsername(String username);

    boolean existsByUsername(String username);
}
