#!/usr/bin/env python3
"""Stand-in for the quiz app's feed and highscore server, which can't be had here.

A small working replacement, using only what python3 brings:
  GET  /feed                 the quiz built from the data file, with its meta
  GET  /meta                 {"quiz": {"meta": ...}}; the meta changes when the data file changes
  GET  /highscores?player=U  the top 100 by score, with positions, the player's own entry marked
  GET  /position?player=U    the player's position and score, with the total number of players
  POST /scores               {"uuid", "name", "score"}: keeps each player's best;
                             200 when the score is a new best, 304 when it is not
Scores are kept in memory for the life of the process.

Run: python3 stubs/quiz_server.py [--port 8642] [--data stubs/quiz.json]
"""
import argparse
import hashlib
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


class Scores:
    def __init__(self):
        self.lock = threading.Lock()
        self.best = {}  # uuid -> {"name", "score"}

    def submit(self, uuid, name, score):
        with self.lock:
            entry = self.best.get(uuid)
            if entry is not None and score <= entry["score"]:
                entry["name"] = name
                return False
            self.best[uuid] = {"name": name, "score": score}
            return True

    def ranking(self, player):
        """Every player, best first; equal scores share a position."""
        with self.lock:
            items = sorted(self.best.items(), key=lambda item: -item[1]["score"])
        rows = []
        for index, (uuid, entry) in enumerate(items):
            if index > 0 and entry["score"] == rows[-1]["score"]:
                position = rows[-1]["position"]
            else:
                position = index + 1
            rows.append({"position": position, "name": entry["name"],
                         "score": entry["score"], "self": uuid == player})
        return rows


def make_handler(data_path, scores):
    class Handler(BaseHTTPRequestHandler):
        def send_json(self, status, obj):
            body = json.dumps(obj).encode("utf-8")
            self.send_response(status)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def quiz(self):
            with open(data_path, "rb") as f:
                raw = f.read()
            quiz = json.loads(raw.decode("utf-8"))
            quiz["meta"] = {"version": hashlib.sha256(raw).hexdigest()[:16]}
            return quiz

        def do_GET(self):
            url = urlparse(self.path)
            player = parse_qs(url.query).get("player", [""])[0]
            if url.path == "/feed":
                self.send_json(200, {"quiz": self.quiz()})
            elif url.path == "/meta":
                self.send_json(200, {"quiz": {"meta": self.quiz()["meta"]}})
            elif url.path == "/highscores":
                rows = scores.ranking(player)
                self.send_json(200, {"totalPlayers": len(rows), "scores": rows[:100]})
            elif url.path == "/position":
                rows = scores.ranking(player)
                own = [row for row in rows if row["self"]]
                answer = own[0] if own else {"position": None}
                self.send_json(200, dict(answer, totalPlayers=len(rows)))
            else:
                self.send_json(404, {"error": "not found"})

        def do_POST(self):
            if urlparse(self.path).path != "/scores":
                self.send_json(404, {"error": "not found"})
                return
            try:
                length = int(self.headers.get("Content-Length", "0"))
                body = json.loads(self.rfile.read(length).decode("utf-8"))
                uuid, name, score = str(body["uuid"]), str(body["name"]), int(body["score"])
            except (ValueError, KeyError, TypeError):
                self.send_json(400, {"error": "uuid, name and score wanted"})
                return
            if scores.submit(uuid, name, score):
                self.send_json(200, {"best": score})
            else:
                self.send_response(304)
                self.end_headers()

        def log_message(self, format, *args):
            pass

    return Handler


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Stand-in quiz feed and highscore server")
    parser.add_argument("--port", type=int, default=8642)
    parser.add_argument("--data", default=os.path.join(here, "quiz.json"))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(args.data, Scores()))
    print("quiz server on port %d, data %s" % (args.port, args.data), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
