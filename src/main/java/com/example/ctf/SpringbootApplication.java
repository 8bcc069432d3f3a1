/*
 * Starts Spring Boot, which scans com.example.ctf and its subpackages for configuration,
 * controllers and repositories.
 */
package com.example.ctf;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SpringbootApplication {
    public static void main(String[] args) {
        SpringApplication.run(SpringbootApplication.class, args);
    }
}
