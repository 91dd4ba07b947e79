/*
 * Contract for types that supply a Spring JDBC RowMapper converting result-set rows into T.
 */
package io.github.telbetor.spring.entity;

import org.springframework.jdbc.core.RowMapper;

public interface GenericEntity<T> {

    public RowMapper<T> getRowMapper();

}
