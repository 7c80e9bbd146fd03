-- The waddle hint database (named by Constants.nickname): the words of a round and their hints.
CREATE TABLE waddle_hint_table (new_id INTEGER PRIMARY KEY, word TEXT NOT NULL, hint1 TEXT, hint2 TEXT, hint3 TEXT);
INSERT INTO waddle_hint_table VALUES
 (1, 'APPLE', 'A fruit', 'Often red or green', 'Keeps the doctor away'),
 (2, 'HOUSE', 'A building', 'People live in it', 'Home'),
 (3, 'WATER', 'A liquid', 'You drink it', 'H2O'),
 (4, 'BREAD', 'Food', 'Made from flour', 'Baked');
