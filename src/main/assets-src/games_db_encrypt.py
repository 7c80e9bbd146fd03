#!/usr/bin/env python3
"""Builds the three game databases (SQLCipher 4, as lannovik_delivery_encrypt.py) from their SQL, each with the
password the app opens it with: game_data.db (AppManager.gameDbPassword), waddle_hint_th.db (Constants.nickname,
AppManager.waddleHintDbPassword) and word_bank.db (WordBankHelper.DATABASE_PASSWORD). Usage: python3 games_db_encrypt.py"""
import os
from lannovik_delivery_encrypt import plain_db, encrypt, decrypt, HDR, PAGE, RESERVE, here

DBS = [("game_data.sql", "game_data.db", "YOUR_GAME_DB_PASSWORD"),
       ("waddle_hint.sql", "waddle_hint_th.db", "YOUR_WADDLE_HINT_DB_PASSWORD"),
       ("word_bank.sql", "word_bank.db", "YOUR_DATABASE_PASSWORD")]

if __name__ == "__main__":
    for sql, db, password in DBS:
        plain = plain_db(os.path.join(here, sql))
        enc = encrypt(plain, password)
        assert decrypt(enc, password)[HDR:PAGE - RESERVE] == plain[HDR:PAGE - RESERVE]
        open(os.path.join(here, "..", "assets", "databases", db), "wb").write(enc)
