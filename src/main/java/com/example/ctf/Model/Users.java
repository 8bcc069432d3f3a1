/*
 * Login account read by UserDetailsServiceImpl; the unique constraint on username keeps a name
 * lookup to at most one row.
 */
package com.example.ctf.Model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class Users {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Column(unique = true)
    private String username;
    private String password;
    private String role; // ADMIN or USER
}
