-- word_bank.db: the words a Waddle guess may be.
CREATE TABLE word_table (word TEXT PRIMARY KEY);
INSERT INTO word_table VALUES ('APPLE'), ('HOUSE'), ('WATER'), ('BREAD'), ('PLANT'), ('TRAIN'), ('MOUSE'), ('HORSE'), ('PEACH'), ('GRAPE');
