/*
 * Runs a GenericEntity row mapper through JdbcTemplate against an in-memory H2 database and checks
 * that the query turns each selected row into an Item.
 */
package io.github.telbetor.spring.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

class GenericEntityTest {

    static class Item implements GenericEntity<Item> {
        long id;
        String name;

        @Override
        public RowMapper<Item> getRowMapper() {
            // Called once per row, and columns are read by label.
            return (rs, rowNum) -> {
                Item item = new Item();
                item.id = rs.getLong("id");
                item.name = rs.getString("name");
                return item;
            };
        }
    }

    @Test
    void rowsComeBackAsEntitiesThroughTheRowMapper() {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between the separate connections
        // DriverManagerDataSource opens, so the created table survives to the inserts and the
        // query.
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource("jdbc:h2:mem:entity;DB_CLOSE_DELAY=-1"));
        jdbc.execute("create table item (id bigint primary key, name varchar(20))");
        jdbc.update("insert into item (id, name) values (?, ?)", 1L, "first");
        jdbc.update("insert into item (id, name) values (?, ?)", 2L, "second");

        // order by id makes index 0 the row with id 1.
        List<Item> items = jdbc.query("select id, name from item where id >= ? order by id", new Item().getRowMapper(), 1L);

        assertEquals(2, items.size());
        assertEquals(1L, items.get(0).id);
        assertEquals("second", items.get(1).name);
    }
}
