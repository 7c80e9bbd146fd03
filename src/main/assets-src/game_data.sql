-- game_data.db: the common-mistakes questions, the grammar quiz and a copy of the waddle hints.
CREATE TABLE GAME_MISTAKES (_id INTEGER PRIMARY KEY, subject TEXT, question TEXT, correct TEXT, wrong TEXT,
  explanation TEXT, examples TEXT, confusion TEXT, similar TEXT);
INSERT INTO GAME_MISTAKES VALUES
 (1, 'Its / It''s', 'Which is right?', 'The dog wagged <fg>its</fg> tail.', 'The dog wagged <fg>it''s</fg> tail.',
  '"its" is possessive; "it''s" means "it is".', 'It''s raining. The cat licked <fg>its</fg> paw.', NULL, NULL),
 (2, 'Fewer / Less', 'Which is right?', 'There are <fg>fewer</fg> cars today.', 'There are <fg>less</fg> cars today.',
  'Use "fewer" with things you can count.', 'Fewer people, less water.', NULL, NULL),
 (3, 'Affect / Effect', 'Which is right?', 'The rain will <fg>affect</fg> the game.', 'The rain will <fg>effect</fg> the game.',
  '"affect" is usually the verb, "effect" the noun.', 'The effect was clear.', NULL, NULL);
CREATE TABLE GAME_GRAMMER_DATA (_id INTEGER PRIMARY KEY, question TEXT NOT NULL, correct TEXT NOT NULL,
  example1 TEXT, example2 TEXT, example3 TEXT, comment TEXT NOT NULL);
INSERT INTO GAME_GRAMMER_DATA VALUES
 (1, 'She ___ to school every day.', 'goes', 'go', 'going', 'gone', 'Third person singular takes -s.'),
 (2, 'I have ___ finished my homework.', 'already', 'yet', 'still', NULL, '"already" in positive sentences.'),
 (3, 'They ___ watching TV when I called.', 'were', 'was', NULL, NULL, 'Plural subject: were.');
CREATE TABLE waddle_hint_table (new_id INTEGER PRIMARY KEY, word TEXT NOT NULL, hint1 TEXT, hint2 TEXT, hint3 TEXT);
INSERT INTO waddle_hint_table VALUES
 (1, 'APPLE', 'A fruit', 'Often red or green', 'Keeps the doctor away'),
 (2, 'HOUSE', 'A building', 'People live in it', 'Home'),
 (3, 'WATER', 'A liquid', 'You drink it', 'H2O');
