-- Content database of the English-Thai edition (asset enth_20240125.db, Constants.sourceName).
-- Build: sqlite3 src/main/assets/enth_20240125.db < src/main/assets-src/content.sql
-- Read by lib.lannovik.data.LannoVikDBHelper; the cursor readers are Item3, Category3, SimpleItem3,
-- InfoboxType, OriginData, ConjuData. mimetype_id bands: <100 elementary, 100-999 word,
-- 1000-1999 sentence, 2000-2999 pattern. Word data (data_en): c word, e meanings with their part of speech, f meanings, g examples
-- (English, Thai, the text to read: empty reads the English), h pronunciations (US, UK), k the word in syllables, l/m infoboxes (infobox_id, value),
-- p linked infoboxes (infobox_id, item_id: the ids of the linked words, as antonyms).
-- Picture words (data_en_elem): c word, e meanings, g the picture's name under the image host's img/, h pronunciations, k syllables.
CREATE TABLE category_types (type_id INTEGER PRIMARY KEY, type_name TEXT, type_pos INTEGER);
CREATE TABLE categories (category_id INTEGER PRIMARY KEY, category_title TEXT, category_pos INTEGER,
  category_type INTEGER, category_default INTEGER DEFAULT 0, category_icon TEXT, category_description TEXT);
CREATE TABLE items (id INTEGER PRIMARY KEY, category_id INTEGER, pos INTEGER, abc_pos INTEGER,
  mimetype_id INTEGER, content TEXT, data TEXT, skip_flag INTEGER DEFAULT 0);
CREATE INDEX items_category ON items (category_id, pos);
-- A list item id and the item's own id are the same here.
CREATE VIEW mapping AS SELECT id AS list_item_id, id AS new_item_id FROM items;
-- One row per item with its category columns, as Item3 and Category3 read them.
CREATE VIEW item_rows AS SELECT i.id AS item_id, i.category_id, i.pos, i.abc_pos, i.mimetype_id, i.content,
  i.data, i.skip_flag, c.category_title, c.category_pos, c.category_type, c.category_default, c.category_icon,
  c.category_description, (SELECT COUNT(*) FROM items n WHERE n.category_id = i.category_id) AS category_count
  FROM items i JOIN categories c ON c.category_id = i.category_id;
CREATE TABLE mimetypes (id INTEGER PRIMARY KEY, type TEXT);
CREATE TABLE infobox_types (id INTEGER PRIMARY KEY, reference TEXT, app_language TEXT);
CREATE TABLE conju (id INTEGER PRIMARY KEY, verb TEXT, data TEXT);
CREATE TABLE origin (id INTEGER PRIMARY KEY, part TEXT, era TEXT, mean TEXT);

INSERT INTO category_types VALUES (1, 'Words', 1), (2, 'Expressions', 2);
-- A category holds one kind of card: the sentence sizes screen (PhraseSizeActivity) shows the first item of the
-- phrase category 2000 as a sentence, in either word order; the patterns have a category of their own in its group.
INSERT INTO categories VALUES
 (50, 'คำศัพท์ระดับเริ่มต้น (ภาพประกอบ)', 1, 1, 0, '', 'Picture words'),
 (100, 'คำศัพท์ตามเลเวล', 2, 1, 1, '', 'Words by level'),
 (800, 'คำศัพท์สำหรับเตรียมสอบ', 3, 1, 0, '', 'Exam words'),
 (2000, 'สำนวนการพูดคุย', 4, 2, 0, '', 'Conversation'),
 (2001, 'รูปประโยค', 5, 2, 0, '', 'Patterns');
INSERT INTO mimetypes VALUES (50, 'data_en_elem'), (100, 'data_en'), (1000, 'data_sentence'), (2000, 'data_pattern');
INSERT INTO infobox_types VALUES (1, 'Synonym', 'คำพ้องความหมาย'), (2, 'Antonym', 'คำตรงข้าม'),
 (3, 'Confusable', 'คำที่สับสนง่าย'), (4, 'Sentence words', 'คำศัพท์ในประโยค'), (5, 'Origin', 'ที่มาของคำ');
-- Conjugation lines (ConjuData splits data on new lines) and word origins (OriginData).
INSERT INTO conju VALUES (1, 'eat', 'eat' || char(10) || 'ate' || char(10) || 'eaten' || char(10) || 'eating');
INSERT INTO origin VALUES (1, 'etan', 'Old English', 'to eat');

INSERT INTO items (id, category_id, pos, abc_pos, mimetype_id, content, data) VALUES
 (5001, 50, 1, 1, 50, 'apple', '{"c":"apple","e":["แอปเปิล"],"g":"elementary/apple.png","h":["/ˈæp.əl/"],"k":"ap·ple"}'),
 (5002, 50, 2, 3, 50, 'dog', '{"c":"dog","e":["สุนัข"],"g":"elementary/dog.png","h":["/dɒɡ/"],"k":"dog"}'),
 (5003, 50, 3, 2, 50, 'cat', '{"c":"cat","e":["แมว"],"g":"elementary/cat.png","h":["/kæt/"],"k":"cat"}'),
 (5004, 50, 4, 5, 50, 'sun', '{"c":"sun","e":["ดวงอาทิตย์"],"g":"elementary/sun.png","h":["/sʌn/"],"k":"sun"}'),
 (5005, 50, 5, 4, 50, 'fish', '{"c":"fish","e":["ปลา"],"g":"elementary/fish.png","h":["/fɪʃ/"],"k":"fish"}'),
 (10001, 100, 1, 2, 100, 'book', '{"c":"book","e":["(n.) หนังสือ"],"f":["หนังสือ"],"g":[{"example":["I read a book.","ฉันอ่านหนังสือ",""]}],"h":["/bʊk/"],"k":"book"}'),
 (10002, 100, 2, 4, 100, 'house', '{"c":"house","e":["(n.) บ้าน"],"f":["บ้าน"],"g":[{"example":["This is my house.","นี่คือบ้านของฉัน",""]}],"h":["/haʊs/"],"k":"house","l":[{"infobox_id":1,"value":["home"]}]}'),
 (10003, 100, 3, 8, 100, 'water', '{"c":"water","e":["(n.) น้ำ"],"f":["น้ำ"],"g":[{"example":["Drink some water.","ดื่มน้ำหน่อย",""]}],"h":["/ˈwɔː.tər/"],"k":"wa·ter"}'),
 (10004, 100, 4, 3, 100, 'friend', '{"c":"friend","e":["(n.) เพื่อน"],"f":["เพื่อน"],"g":[{"example":["She is my friend.","เธอเป็นเพื่อนของฉัน",""]}],"h":["/frend/"],"k":"friend"}'),
 (10005, 100, 5, 2, 100, 'eat', '{"c":"eat","e":["(v.) กิน"],"f":["กิน"],"g":[{"example":["We eat rice.","พวกเรากินข้าว",""]}],"h":["/iːt/"],"k":"eat","l":[{"infobox_id":1,"value":["consume"]}],"o":[{"infobox_id":5,"origin":["1"]}]}'),
 (10006, 100, 6, 5, 100, 'happy', '{"c":"happy","e":["(adj.) มีความสุข"],"f":["มีความสุข"],"g":[{"example":["I am happy today.","วันนี้ฉันมีความสุข",""]}],"h":["/ˈhæp.i/"],"k":"hap·py","p":[{"infobox_id":2,"item_id":[10009]}]}'),
 (10007, 100, 7, 7, 100, 'school', '{"c":"school","e":["(n.) โรงเรียน"],"f":["โรงเรียน"],"g":[{"example":["I go to school.","ฉันไปโรงเรียน",""]}],"h":["/skuːl/"],"k":"school"}'),
 (10008, 100, 8, 1, 100, 'big', '{"c":"big","e":["(adj.) ใหญ่"],"f":["ใหญ่"],"g":[{"example":["That is a big tree.","นั่นคือต้นไม้ใหญ่",""]}],"h":["/bɪɡ/"],"k":"big","p":[{"infobox_id":2,"item_id":[10010]}]}'),
 (80001, 800, 1, 2, 100, 'improve', '{"c":"improve","e":["(v.) ปรับปรุง, พัฒนา"],"f":["ปรับปรุง","พัฒนา"],"g":[{"example":["I want to improve my English.","ฉันอยากพัฒนาภาษาอังกฤษของฉัน",""]}],"h":["/ɪmˈpruːv/"],"k":"im·prove"}'),
 (80002, 800, 2, 3, 100, 'decision', '{"c":"decision","e":["(n.) การตัดสินใจ"],"f":["การตัดสินใจ"],"g":[{"example":["It was a good decision.","มันเป็นการตัดสินใจที่ดี",""]}],"h":["/dɪˈsɪʒ.ən/"],"k":"de·ci·sion"}'),
 (80003, 800, 3, 4, 100, 'environment', '{"c":"environment","e":["(n.) สิ่งแวดล้อม"],"f":["สิ่งแวดล้อม"],"g":[{"example":["We must protect the environment.","เราต้องปกป้องสิ่งแวดล้อม",""]}],"h":["/ɪnˈvaɪ.rən.mənt/"],"k":"en·vi·ron·ment"}'),
 (80004, 800, 4, 1, 100, 'achieve', '{"c":"achieve","e":["(v.) บรรลุ, ประสบความสำเร็จ"],"f":["บรรลุ","ประสบความสำเร็จ"],"g":[{"example":["She achieved her goal.","เธอบรรลุเป้าหมายของเธอ",""]}],"h":["/əˈtʃiːv/"],"k":"a·chieve"}'),
 (200001, 2000, 1, 2, 1000, 'How are you?', '{"c":"How are you?","e":"สบายดีไหม","f":"A friendly greeting.","g":"How are you?"}'),
 (200002, 2000, 2, 4, 1000, 'Thank you very much.', '{"c":"Thank you very much.","e":"ขอบคุณมาก","f":"Said to thank someone.","g":"Thank you very much."}'),
 (200003, 2000, 3, 3, 1000, 'Nice to meet you.', '{"c":"Nice to meet you.","e":"ยินดีที่ได้รู้จัก","f":"Said when you meet someone for the first time.","g":"Nice to meet you."}'),
 (200004, 2001, 1, 2, 2000, 'I''d like to ~', '{"c":"I''d like to ~","e":["I''d like to order coffee.","ฉันอยากจะสั่งกาแฟ"],"f":"ฉันอยากจะ ~","h":"A polite way to say what you want."}'),
 (200005, 2001, 2, 1, 2000, 'Can I ~?', '{"c":"Can I ~?","e":["Can I sit here?","ฉันนั่งตรงนี้ได้ไหม"],"f":"ฉัน ~ ได้ไหม","h":"Asking for permission."}');

-- The opposites the antonym boxes link to (words "p").
INSERT INTO items (id, category_id, pos, abc_pos, mimetype_id, content, data) VALUES
 (10009, 100, 9, 6, 100, 'sad', '{"c":"sad","e":["(adj.) เศร้า"],"f":["เศร้า"],"g":[{"example":["He looks sad.","เขาดูเศร้า",""]}],"h":["/sæd/"],"k":"sad","p":[{"infobox_id":2,"item_id":[10006]}]}'),
 (10010, 100, 10, 7, 100, 'small', '{"c":"small","e":["(adj.) เล็ก"],"f":["เล็ก"],"g":[{"example":["I have a small bag.","ฉันมีกระเป๋าใบเล็ก",""]}],"h":["/smɔːl/"],"k":"small","p":[{"infobox_id":2,"item_id":[10008]}]}');

-- The guide cards of the favourite and wrong-answer lists (AbstractConstants.getFavoriteItemId / getWrongItemId,
-- 1000001 and 1000002), in a category of their own that no category list shows (Constants.excludedCategoryIds)
-- and of a word kind of their own (no quiz draws them as choices).
INSERT INTO categories VALUES (9000, 'Guide', 99, 0, 0, '', 'Guide cards of the lists');
INSERT INTO mimetypes VALUES (900, 'data_en');
INSERT INTO items (id, category_id, pos, abc_pos, mimetype_id, content, data) VALUES
 (1000001, 9000, 1, 1, 900, 'Tap the star on a card to keep its word here.', '{"c":"Tap the star on a card to keep its word here.","e":["guide"],"f":["แตะดาวบนการ์ดเพื่อเก็บคำไว้ที่นี่"]}'),
 (1000002, 9000, 2, 2, 900, 'Words you answer wrong in a quiz come here.', '{"c":"Words you answer wrong in a quiz come here.","e":["guide"],"f":["คำที่ตอบผิดในแบบทดสอบจะมาอยู่ที่นี่"]}');
